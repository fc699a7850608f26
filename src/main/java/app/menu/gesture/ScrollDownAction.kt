/*
 * Gesture action named scroll_down, with the scroll-down label and -1 as secondary label id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class ScrollDownAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = -1

    override fun actionName(): String = "scroll_down"

    override fun labelResId(): Int = StringResources.SCROLL_DOWN_LABEL
}
