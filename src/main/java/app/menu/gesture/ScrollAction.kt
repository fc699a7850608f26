/*
 * Gesture action named scroll, with the scroll label and -1 as secondary label id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class ScrollAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = -1

    override fun actionName(): String = "scroll"

    override fun labelResId(): Int = StringResources.SCROLL_LABEL
}
