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
import app.overlay.GestureAction
import app.overlay.TapAction
import overlay.OrderedRelativeLayout

/**
 * Turns pointer clicks into gestures. By default a click is a tap where the pointer is; after a
 * select/enter call the next click (or two) give the point(s) of the chosen gesture, which is
 * queued, and then clicks are taps again ([onCancel] brings the default back).
 */
class GestureController internal constructor(
    private val queue: GestureActionQueue,
    private val overlay: OrderedRelativeLayout,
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

    fun selectDragAndDrop() = twoPoints { a, b -> DragGesture(a.x, a.y, b.x, b.y) }

    fun enterSwipeMode() = twoPoints { a, b -> FlingGesture(a.x, a.y, b.x, b.y) }

    fun enterSlowSwipeMode() = twoPoints { a, b -> SlideGesture(a.x, a.y, b.x, b.y) }

    /** The clicks place one finger's start and end; the other finger mirrors it through the centre. */
    fun enterPinchMode() = twoPoints { a, b ->
        val w = overlay.width.toFloat()
        val h = overlay.height.toFloat()
        PinchGesture(a.x.toFloat(), a.y.toFloat(), w - a.x, h - a.y, b.x.toFloat(), b.y.toFloat(), w - b.x, h - b.y)
    }

    /** Scrolls by dragging the content slowly from the first click to the second. */
    fun selectScrollMode() = twoPoints { a, b -> SlideGesture(a.x, a.y, b.x, b.y) }

    private fun onePoint(command: (Int, Int) -> GestureCommand) = use(TapAction(closer) { x, y, _ ->
        queue.enqueue(command(x, y))
        onCancel()
    })

    private fun twoPoints(command: (Point, Point) -> GestureCommand) {
        var first: Point? = null
        use(TapAction(closer) { x, y, _ ->
            val start = first
            if (start == null) {
                first = Point(x, y)
            } else {
                queue.enqueue(command(start, Point(x, y)))
                onCancel()
            }
        })
    }
}
