/*
 * Gesture action named scroll_right, with the scroll-right label and -1 as secondary label id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class ScrollRightAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = -1

    override fun actionName(): String = "scroll_right"

    override fun labelResId(): Int = StringResources.SCROLL_RIGHT_LABEL
}
