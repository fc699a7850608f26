/*
 * Gesture action named minimize, with the minimize label and -1 as secondary label id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class MinimizeAction() : GestureAction() {
    override fun secondaryLabelResId() = -1

    override fun actionName() = "minimize"

    override fun labelResId() = StringResources.MINIMIZE_LABEL
}
