/*
 * Gesture action named scroll_up, with the scroll-up label and -1 as secondary label id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class ScrollUpAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = -1

    override fun actionName(): String = "scroll_up"

    override fun labelResId(): Int = StringResources.SCROLL_UP_LABEL
}
