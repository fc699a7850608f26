/*
 * Gesture action named make_double_tap, with double-tap primary and secondary label resources.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class DoubleTapAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = StringResources.DOUBLE_TAP_SECONDARY_LABEL

    override fun actionName(): String = "make_double_tap"

    override fun labelResId(): Int = StringResources.DOUBLE_TAP_LABEL
}
