/*
 * Gesture action named drag_and_drop, with the drag-and-drop label and -1 as secondary label id.
 */
package app.menu.gesture

import com.zalnera.eva_facial_mouse.R.string as StringResources

class DragAndDropAction() : GestureAction() {
    override fun secondaryLabelResId(): Int = -1

    override fun actionName(): String = "drag_and_drop"

    override fun labelResId(): Int = StringResources.DRAG_AND_DROP_LABEL
}
