/*
 * Turns swipe, tap, long press, drag and pinch requests into gestures from a GestureCreator and
 * dispatches them through a GestureExecutor, either as one description or as a queue of steps. The
 * executor's completion and failure callbacks clear the overlay and are forwarded to one optional
 * Listener as onCompleted or onCancelled. The back workaround skips the executor: it removes the
 * overlay first and reports completion from the main looper. The sanitize helpers clamp negative
 * coordinates to 0 and report them to the crash logger, and an orientation change cancels the
 * running gesture.
 */
package app.gesture

import accessibility.AccessibilityServiceHolder
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.dispatch.GestureCreator
import app.dispatch.GestureExecutor
import app.dispatch.GestureStep
import com.zalnera.eva_facial_mouse.R
import app.state.ObserveAppState
import app.util2.DisplaySizeProvider
import app.util2.OrientationObserver
import app.util2.ResultCallback
import com.zalnera.ease_lib.support.a11y.AccessibilitySupport
import java.util.Locale
import java.util.Queue

/**
 * Builds accessibility gestures, dispatches them through a [GestureExecutor] and reports
 * their outcome to a [Listener].
 */
internal class GesturePerformer(
    observeAppState: ObserveAppState,
    private val accessibilitySupport: AccessibilitySupport,
    private val screenOrientation: OrientationObserver,
    private val screen: DisplaySizeProvider,
    private val crashLogger: ResultCallback,
    private val overlayRemover: OverlayRemover,
    private val gestureExecutor: GestureExecutor,
    private val appContext: Context
) : OrientationObserver.OrientationListener {

    /**
     * Simple listener with simulation feedback for outer disposers or listeners.
     */
    interface Listener {

        /**
         * Called after a gesture completes normally, or after the back workaround posts its
         * result.
         */
        fun onCompleted()

        /**
         * Called when the executor reports a failure, or reports completion while the cancellation
         * flag is set.
         */
        fun onCancelled()

    }

    /**
     * Read once at construction; a null holder or service later makes performBackWorkaround skip
     * the back action but still report completion.
     */
    private val serviceHolder: AccessibilityServiceHolder? = observeAppState
        .observe()
        .value
    /**
     * Only one listener is held; setListener replaces it, and null stops all notifications.
     */
    private var listener: Listener? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var gestureCreator = GestureCreator()
    /**
     * When true, the next executor callback reports cancellation, even for a completed gesture,
     * and resets it to false.
     */
    private var mainActionCancelled = false

    init {
        // Both registrations happen up front, so a gesture dispatched right after construction
        // already reports back through the listener.
        screenOrientation.addListener(this)
        gestureExecutor.setListener(createGestureCallback())
    }

    // A11Y FUNCTIONS

    private fun sanitizeY(y: Int): Int {
        // A negative value is logged, sent to crashLogger and replaced with 0, so the gesture
        // still runs at the screen edge; values past the screen size pass unchanged.
        if (y < 0) {
            val message = String.format(Locale.getDefault(), "Y coordinate outside screen: %d", y)
            Log.e(TAG, message)
            crashLogger.onError(IllegalStateException(message))
            return 0
        }
        return y
    }

    /**
     * Single-description gestures go here: click, long press, direct slide and two-finger
     * gestures.
     */
    private fun dispatchGesture(description: GestureDescription) {
        gestureExecutor.performGesture(description)
    }

    /**
     * Multi-step gestures go here: scroll swipes, flings, double taps and drags.
     */
    private fun dispatchQueue(queue: Queue<GestureStep>) {
        gestureExecutor.performSteps(queue)
    }

    private fun createGestureCallback(): GestureExecutor.Listener {
        return object : GestureExecutor.Listener {
            override fun onGestureCompleted() {
                // The overlay is cleared before the outcome is chosen, so it is gone whichever
                // callback the listener receives.
                this@GesturePerformer.overlayRemover.clearOverlay()
                if (mainActionCancelled) {
                    Log.d(TAG, "onGestureCompleted: reported main action cancelled")
                    mainActionCancelled = false
                    notifyActionFailed()
                } else {
                    this@GesturePerformer.notifyActionCompleted()
                }
            }

            override fun onGestureFailed(workaround: Boolean) {
                // The workaround flag only adds a toast. Every failure still clears the overlay
                // and reports cancellation.
                if (workaround) {
                    Toast.makeText(appContext, R.string.error_erratic_back_quick_menu, Toast.LENGTH_SHORT).show()
                }
                // Resetting the flag here keeps a cancellation from carrying over into the next
                // gesture's result.
                if (mainActionCancelled) {
                    Log.e(TAG, "gesture workaround failed")
                    mainActionCancelled = false
                    overlayRemover.clearOverlay()
                    notifyActionFailed()
                } else {
                    overlayRemover.clearOverlay()
                    notifyActionFailed()
                }
            }
        }
    }

    /**
     * Float counterpart of the Y check, used by the two-finger gestures.
     */
    private fun sanitizeX(x: Float): Float {
        if (x < 0) {
            val message = String.format(Locale.getDefault(), "X coordinate outside screen: %f", x)
            Log.e(TAG, message)
            crashLogger.onError(IllegalStateException(message))
            return 0F
        }
        return x
    }

    private fun sanitizeX(x: Int): Int {
        if (x < 0) {
            val message = String.format(Locale.getDefault(), "X coordinate outside screen: %d", x)
            Log.e(TAG, message)
            crashLogger.onError(IllegalStateException(message))
            return 0
        }
        return x
    }

    /**
     * Converts a percentage of half the shorter screen side to pixels with integer division; on
     * 1080x2340, 50 percent gives 50*1080/2/100 = 270.
     */
    private fun percentToPixels(percent: Int): Int {
        return (percent * Math.min(screen.getSize().x, 
                    screen.getSize().y) / 2) / 100
    }

    private fun sanitizeY(y: Float): Float {
        if (y < 0) {
            val message = String.format(Locale.getDefault(), "Y coordinate outside screen: %f", y)
            Log.e(TAG, message)
            crashLogger.onError(IllegalStateException(message))
            return 0F
        }
        return y
    }

    // PUBLIC API

    fun swipe(x1: Int, y1: Int, x2: Int, y2: Int) {
        // Built as a scroll step queue, unlike swipeDirect, which sends a single slide
        // description.
        val queue = gestureCreator.createScroll(
            sanitizeX(x1).toFloat(), sanitizeY(y1).toFloat(), sanitizeX(x2).toFloat(), sanitizeY(y2).toFloat()
        )
        dispatchQueue(queue)
    }

    fun swipeUp() {
        val centerX = screen.getSize().x / 2
        swipeUpAt(centerX)
    }

    fun swipeUpAt(x: Int) {
        // Runs from three quarters down to one quarter of the height; a height of 2340 gives a
        // fourth of 585, so y goes from 1755 to 585.
        val fourth = screen.getSize().y / 4
        swipe(x, fourth * 3, x, fourth)
    }

    fun swipeUpByPercent(percent: Int, x: Int, y: Int) {
        // The end is the start minus the distance, floored at 0; y=300 with 270 pixels ends at 30,
        // and y=200 ends at 0.
        swipe(x, y, x, (y - percentToPixels(percent)).coerceAtLeast(0))
    }

    fun swipeRight() {
        val centerY = screen.getSize().y / 2
        swipeRightAt(centerY)
    }

    fun swipeRightAt(y: Int) {
        // A width of 1080 gives a fourth of 270, so x goes from 270 to 810.
        val fourth = screen.getSize().x / 4
        swipe(fourth, y, fourth * 3, y)
    }

    fun swipeRightByPercent(percent: Int, x: Int, y: Int) {
        // The end is capped at the screen width; x=900 plus 270 pixels gives 1170, which is capped
        // to 1080.
        swipe(x, y, (percentToPixels(percent) + x).coerceAtMost(screen.getSize().x), y)
    }

    fun swipeLeft() {
        val centerY = screen.getSize().y / 2
        swipeLeftAt(centerY)
    }

    fun swipeLeftAt(y: Int) {
        val fourth = screen.getSize().x / 4
        swipe(fourth * 3, y, fourth, y)
    }

    fun swipeLeftByPercent(percent: Int, x: Int, y: Int) {
        // The end is floored at 0, as in swipeUpByPercent.
        swipe(x, y, (x - percentToPixels(percent)).coerceAtLeast(0), y)
    }

    fun swipeDown() {
        val centerX = screen.getSize().x / 2
        swipeDownAt(centerX)
    }

    fun swipeDownAt(x: Int) {
        val fourth = screen.getSize().y / 4
        swipe(x, fourth, x, fourth * 3)
    }

    fun swipeDownByPercent(percent: Int, x: Int, y: Int) {
        // The end is capped at the screen height; y=2200 plus 270 gives 2470, which is capped to
        // 2340.
        swipe(x, y, x, (percentToPixels(percent) + y).coerceAtMost(screen.getSize().y))
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun swipeDirect(x1: Int, y1: Int, x2: Int, y2: Int) {
        val description = gestureCreator.createSlide(
            sanitizeX(x1).toFloat(),
            sanitizeY(y1).toFloat(),
            sanitizeX(x2).toFloat(),
            sanitizeY(y2).toFloat()
        )
        dispatchGesture(description)
    }

    fun swipeUpCenter() {
        val size = screen.getSize()
        val x = size.x / 2
        val third = size.y / 3
        // A fling over the middle third; a height of 2340 gives a third of 780, so y goes from
        // 1560 to 780 at the centre column.
        fling(x, third * 2, x, third)
    }

    fun swipeRightThird() {
        val size = screen.getSize()
        val third = size.x / 3
        val y = size.y / 2
        // A width of 1080 gives a third of 360, so the fling runs from x=360 to 720 at mid-height.
        fling(third, y, third * 2, y)
    }

    fun swipeLeftThird() {
        val size = screen.getSize()
        val third = size.x / 3
        val y = size.y / 2
        fling(third * 2, y, third, y)
    }

    fun swipeDownCenter() {
        val size = screen.getSize()
        val x = size.x / 2
        val third = size.y / 3
        fling(x, third, x, third * 2)
    }

    fun click(x: Int, y: Int) {
        val description = gestureCreator.createClick(sanitizeX(x).toFloat(), sanitizeY(y).toFloat())
        dispatchGesture(description)
    }

    fun pinchOut() {
        val bot1 = PointF()
        val bot2 = PointF()
        val top1 = PointF()
        val top2 = PointF()

        val size = screen.getSize()
        val x = size.x / 2
        val y = size.y / 2
        // The inner points sit 6 percent of the half-size from the centre, and the outer points
        // sit 50 percent; on 1080x2340 the centre (540,1170) gives inner points (572,1240) and
        // (508,1100) and outer points (810,1755) and (270,585).
        bot1.x = x + (x * 6 / 100).toFloat()
        bot1.y = y + (y * 6 / 100).toFloat()
        bot2.x = x - (x * 6 / 100).toFloat()
        bot2.y = y - (y * 6 / 100).toFloat()
        top1.x = x + (x * 50 / 100).toFloat()
        top1.y = y + (y * 50 / 100).toFloat()
        top2.x = x - (x * 50 / 100).toFloat()
        top2.y = y - (y * 50 / 100).toFloat()

        // The fingers start at the inner points and move outward.
        twoFingerPoints(bot1, bot2, top1, top2)
    }

    fun pinchIn() {
        val bot1 = PointF()
        val bot2 = PointF()
        val top1 = PointF()
        val top2 = PointF()

        val size = screen.getSize()
        val x = size.x / 2
        val y = size.y / 2
        bot1.x = x + (x * 6 / 100).toFloat()
        bot1.y = y + (y * 6 / 100).toFloat()
        bot2.x = x - (x * 6 / 100).toFloat()
        bot2.y = y - (y * 6 / 100).toFloat()
        top1.x = x + (x * 50 / 100).toFloat()
        top1.y = y + (y * 50 / 100).toFloat()
        top2.x = x - (x * 50 / 100).toFloat()
        top2.y = y - (y * 50 / 100).toFloat()

        // Uses the same points as pinchOut with origins and destinations swapped, so the fingers
        // move from the outer points toward the centre.
        twoFingerPoints(top1, top2, bot1, bot2)
    }

    override fun onOrientationChanged(orientation: Int) {
        // A gesture built for the old screen size is cancelled rather than played on the rotated
        // screen.
        gestureExecutor.cancel()
    }

    private fun notifyActionCompleted() {
        listener?.onCompleted()
    }

    private fun notifyActionFailed() {
        listener?.onCancelled()
    }

    fun performBackWorkaround() {
        // The back action runs only after the overlay is removed. Clearing and notifying are
        // posted to the main looper, so the listener is called there and hears onCompleted.
        overlayRemover.removeOverlay {
            // The back action runs only when both the holder and its service are non-null;
            // completion is posted either way.
            serviceHolder?.service?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
            mainHandler.post {
                overlayRemover.clearOverlay()
                notifyActionCompleted()
            }
        }
    }

    fun doubleTap(x: Int, y: Int) {
        val queue = gestureCreator.createDoubleTap(sanitizeX(x).toFloat(), sanitizeY(y).toFloat())
        dispatchQueue(queue)
    }

    fun drag(x1: Float, y1: Float, x2: Float, y2: Float) {
        // Unlike the other gestures, these coordinates reach the creator without being clamped.
        val queue = gestureCreator.createDragAndDropGesture(x1, y1, x2, y2)
        dispatchQueue(queue)
    }

    fun fling(x1: Int, y1: Int, x2: Int, y2: Int) {
        val queue = gestureCreator.createFastSwipe(
            sanitizeX(x1).toFloat(),
            sanitizeY(y1).toFloat(),
            sanitizeX(x2).toFloat(),
            sanitizeY(y2).toFloat()
        )
        dispatchQueue(queue)
    }

    fun longPress(x: Int, y: Int) {
        val description = gestureCreator.createLongPress(sanitizeX(x).toFloat(), sanitizeY(y).toFloat())
        dispatchGesture(description)
    }

    fun twoFingerGesture(
        x1: Float, y1: Float,
        x2: Float, y2: Float,
        x3: Float, y3: Float,
        x4: Float, y4: Float
    ) {
        // The float sanitize overloads clamp each negative coordinate to 0F before the description
        // is built.
        val description = gestureCreator.createTwoFingerGesture(
            sanitizeX(x1), sanitizeY(y1),
            sanitizeX(x2), sanitizeY(y2),
            sanitizeX(x3), sanitizeY(y3),
            sanitizeX(x4), sanitizeY(y4)
        )
        dispatchGesture(description)
    }

    /**
     * The points are passed in this order: origin 1, origin 2, destination 1, destination 2.
     */
    fun twoFingerPoints(
        originFinger1: PointF, originFinger2: PointF,
        destinationFinger1: PointF, destinationFinger2: PointF
    ) = twoFingerGesture(
        originFinger1.x, originFinger1.y,
        originFinger2.x, originFinger2.y,
        destinationFinger1.x, destinationFinger1.y,
        destinationFinger2.x, destinationFinger2.y
    )

    companion object {

        private val TAG: String = GesturePerformer::class.java.simpleName

    }

}
