/*
 * Gesture action named make_click, with the click label and -1 as secondary label id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class ClickAction() : GestureAction() {
    override fun secondaryLabelResId() = -1

    override fun actionName() = "make_click"

    override fun labelResId() = StringResources.CLICK_LABEL
}
