package app.menu.gesture

import res.StringResources

/**
 * Action keyed "move_menu_button"; gives -1 for the secondary label id.
 */
class MoveMenuButtonAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = -1

    override fun actionName(): String = "move_menu_button"

    override fun labelResId(): Int = StringResources.MOVE_MENU_BUTTON_LABEL

    companion object
}
