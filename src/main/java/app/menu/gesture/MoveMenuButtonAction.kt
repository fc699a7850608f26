/*
 * Gesture action named move_menu_button, with its move-menu-button label and -1 as secondary label
 * id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class MoveMenuButtonAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = -1

    override fun actionName(): String = "move_menu_button"

    override fun labelResId(): Int = StringResources.MOVE_MENU_BUTTON_LABEL
}
