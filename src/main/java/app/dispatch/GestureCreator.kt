/*
 * Turns screen coordinates into accessibility gestures, each made of paths (a single point or a
 * straight line) wrapped in strokes whose timings come from the companion constants. describe
 * packs strokes that run together into one description, and steps wraps descriptions as
 * GestureStep entries in a first-in-first-out queue. The create methods return either a single
 * description or such a queue. Drag and drop needs two linked descriptions, so the second must
 * only be dispatched after the first has completed.
 */
package app.dispatch

import android.accessibilityservice.GestureDescription
import android.accessibilityservice.GestureDescription.StrokeDescription
import android.graphics.Path
import android.view.ViewConfiguration
import java.util.ArrayDeque
import java.util.Queue

/**
 * Builds the accessibility gestures: one description, or a queue of steps run one after another.
 */
class GestureCreator {

    /**
     * The stroke moves along this path from start to end over its duration.
     */
    private fun line(x1: Float, y1: Float, x2: Float, y2: Float) = Path().apply {
        moveTo(x1, y1)
        lineTo(x2, y2)
    }

    /**
     * A path with only a start point makes a zero-length stroke, so the finger stays in place for
     * the stroke's duration.
     */
    private fun point(x: Float, y: Float) = Path().apply { moveTo(x, y) }

    /**
     * All strokes in one description run in parallel, each from its own start offset; two-finger
     * and double-tap gestures rely on this.
     */
    private fun describe(vararg strokes: StrokeDescription): GestureDescription {
        val builder = GestureDescription.Builder()
        for (stroke in strokes) builder.addStroke(stroke)
        return builder.build()
    }

    /**
     * The queue keeps the argument order, so its head is the first description to dispatch.
     */
    private fun steps(vararg descriptions: GestureDescription): Queue<GestureStep> =
        ArrayDeque(descriptions.map { GestureStep(it) })

    fun createClick(x: Float, y: Float): GestureDescription =
        describe(StrokeDescription(point(x, y), 0, TAP_MS))

    /**
     * The hold lasts twice the system long-press timeout, so a 400 ms timeout gives an 800 ms
     * press, well past the threshold.
     */
    fun createLongPress(x: Float, y: Float): GestureDescription =
        describe(StrokeDescription(point(x, y), 0, ViewConfiguration.getLongPressTimeout() * 2L))

    fun createSlide(x1: Float, y1: Float, x2: Float, y2: Float): GestureDescription =
        describe(StrokeDescription(line(x1, y1, x2, y2), 0, SLOW_SWIPE_MS))

    /**
     * The first finger moves from (x1, y1) to (x3, y3) and the second from (x2, y2) to (x4, y4),
     * both starting at time 0 and lasting PINCH_MS.
     */
    fun createTwoFingerGesture(x1: Float, y1: Float, x2: Float, y2: Float,
                               x3: Float, y3: Float, x4: Float, y4: Float): GestureDescription =
        describe(StrokeDescription(line(x1, y1, x3, y3), 0, PINCH_MS),
            StrokeDescription(line(x2, y2, x4, y4), 0, PINCH_MS))

    fun createScroll(x1: Float, y1: Float, x2: Float, y2: Float): Queue<GestureStep> =
        steps(createSlide(x1, y1, x2, y2))

    fun createFastSwipe(x1: Float, y1: Float, x2: Float, y2: Float): Queue<GestureStep> =
        steps(describe(StrokeDescription(line(x1, y1, x2, y2), 0, FLING_MS)))

    /**
     * The second tap starts at 50 + 100 = 150 ms and ends at 200 ms, inside the same description
     * as the first.
     */
    fun createDoubleTap(x: Float, y: Float): Queue<GestureStep> =
        steps(describe(StrokeDescription(point(x, y), 0, TAP_MS),
            StrokeDescription(point(x, y), TAP_MS + DOUBLE_TAP_GAP_MS, TAP_MS)))

    /** Holds the start point long enough to pick the item up, then carries it to the end point. */
    fun createDragAndDropGesture(x1: Float, y1: Float, x2: Float, y2: Float): Queue<GestureStep> {
        // willContinue is true, so the finger stays down when this description ends and the next
        // step can pick up the same stroke.
        val hold = StrokeDescription(point(x1, y1), 0, ViewConfiguration.getLongPressTimeout() * 2L, true)
        // The carried path starts at (x1, y1), where the hold ended, as continueStroke requires;
        // willContinue is false, so the finger lifts at (x2, y2).
        val carry = hold.continueStroke(line(x1, y1, x2, y2), 0, SLOW_SWIPE_MS, false)
        // Hold and carry are two separate steps, so the carry is only dispatched once the hold has
        // completed.
        return steps(describe(hold), describe(carry))
    }

    /**
     * All durations are in milliseconds; the same distance is covered in 150 ms as a fast swipe
     * and in 800 ms as a slow one.
     */
    companion object {
        private const val TAP_MS = 50L
        private const val DOUBLE_TAP_GAP_MS = 100L
        private const val FLING_MS = 150L
        private const val SLOW_SWIPE_MS = 800L
        private const val PINCH_MS = 500L
    }
}
