package app.menu.gesture

import res.StringResources

/**
 * Click gesture; returns -1 instead of a secondary label resource id.
 */
class ClickAction() : GestureAction() {
    override fun secondaryLabelResId() = -1

    override fun actionName() = "make_click"

    override fun labelResId() = StringResources.CLICK_LABEL

    companion object
}
