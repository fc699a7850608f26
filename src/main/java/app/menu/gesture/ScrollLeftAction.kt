/*
 * Gesture action named scroll_left, with the scroll-left label and -1 as secondary label id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class ScrollLeftAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = -1

    override fun actionName(): String = "scroll_left"

    override fun labelResId(): Int = StringResources.SCROLL_LEFT_LABEL
}
