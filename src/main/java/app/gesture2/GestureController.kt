package app.gesture2

import android.graphics.Point
import app.gesture.GestureActionQueue
import app.gesture.GestureCommand
import app.gesture.action.ClickGesture
import app.gesture.action.DoubleTapGesture
import app.gesture.action.DragGesture
import app.gesture.action.FlingGesture
import app.gesture.action.LongPressGesture
import app.gesture.action.PinchGesture
import app.gesture.action.PointGesture
import app.gesture.action.SlideGesture
import app.callbacks.PointsCallback
import app.callbacks.RectCallback
import app.overlay.GestureAction
import app.overlay.LabeledDragAction
import app.overlay.PinchAction
import app.overlay.TapAction
import com.zalnera.eva_facial_mouse.R
import overlay.OverlayContainerView

/**
 * Turns pointer clicks into gestures. By default a click is a tap where the pointer is; after a
 * select/enter call the next click gives the point of the chosen gesture, or a picker on the
 * overlay (with a close button) takes the next two: the two-point [LabeledDragAction], titled with
 * the menu entry's label, or the [PinchAction]; the gesture is queued and then clicks are taps again ([onCancel] brings the
 * default back).
 */
class GestureController internal constructor(
    private val queue: GestureActionQueue,
    private val overlay: OverlayContainerView,
    private val order: Int,
    private val onCancel: () -> Unit
) {
    private var action: GestureAction? = null
    private val closer = GestureAction.Completion { onCancel() }

    private fun use(newAction: GestureAction) {
        action?.remove()
        action = newAction
    }

    fun useDefaultHandler() = use(TapAction(closer) { x, y, _ -> queue.enqueue(ClickGesture(x, y)) })

    fun removeActionListener() {
        action?.remove()
        action = null
    }

    fun handleTouchDown(x: Int, y: Int) {
        action?.tap(x, y)
    }

    fun handleTouchMove(x: Int, y: Int) {
        action?.move(x, y)
    }

    /** Queues the gesture, or for one made at a point, queues it at the next click. */
    fun performAction(command: GestureCommand) {
        if (command is PointGesture) onePoint { x, y -> command.at(x, y) } else queue.enqueue(command)
    }

    fun selectDoubleTapMode() = onePoint { x, y -> DoubleTapGesture(x, y) }

    fun selectLongPress() = onePoint { x, y -> LongPressGesture(x, y) }

    fun selectDragAndDrop() = twoPoints(R.string.dragDrop) { a, b -> DragGesture(a.x, a.y, b.x, b.y) }

    fun enterSwipeMode() = twoPoints(R.string.swipe) { a, b -> FlingGesture(a.x, a.y, b.x, b.y) }

    fun enterSlowSwipeMode() = twoPoints(R.string.slowSwipe) { a, b -> SlideGesture(a.x, a.y, b.x, b.y) }

    /**
     * The pinch picker ([PinchAction]): the first click places one finger's start, the other
     * mirrored through the centre; the second its end, snapped onto the line through the centre.
     */
    fun enterPinchMode() = use(PinchAction(closer, overlay, PointsCallback { a, b, c, d, _ ->
        queue.enqueue(PinchGesture(a.x, a.y, b.x, b.y, c.x, c.y, d.x, d.y))
        onCancel()
    }, order))

    /** Scrolls by dragging the content slowly from the first click to the second. */
    fun selectScrollMode() = twoPoints(R.string.scrollMode) { a, b -> SlideGesture(a.x, a.y, b.x, b.y) }

    private fun onePoint(command: (Int, Int) -> GestureCommand) = use(TapAction(closer) { x, y, _ ->
        queue.enqueue(command(x, y))
        onCancel()
    })

    private fun twoPoints(title: Int, command: (Point, Point) -> GestureCommand) =
        use(LabeledDragAction(closer, overlay, RectCallback { x1, y1, x2, y2, _ ->
            queue.enqueue(command(Point(x1, y1), Point(x2, y2)))
        }, title, order, ""))
}
