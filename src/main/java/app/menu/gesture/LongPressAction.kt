/*
 * Gesture action named make_long_press, with long-press primary and secondary label resources.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class LongPressAction() : GestureAction() {
    override fun secondaryLabelResId() = StringResources.LONG_PRESS_SECONDARY_LABEL

    override fun actionName() = "make_long_press"

    override fun labelResId() = StringResources.LONG_PRESS_LABEL
}
