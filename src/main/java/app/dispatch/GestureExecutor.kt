package app.dispatch

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import app.state.ObserveAppState
import java.util.ArrayDeque
import java.util.Queue

/**
 * Dispatches gestures through the connected accessibility service and reports how each ended;
 * a queue of steps is dispatched one step after another and reported once.
 */
class GestureExecutor(private val observeAppState: ObserveAppState) {

    interface Listener {
        fun onGestureCompleted()

        fun onGestureFailed(workaround: Boolean)
    }

    private var listener: Listener? = null
    private var steps: Queue<GestureStep> = ArrayDeque()

    private val callback = object : AccessibilityService.GestureResultCallback() {
        override fun onCompleted(gestureDescription: GestureDescription) {
            val next = steps.poll()
            if (next != null) dispatch(next.description) else listener?.onGestureCompleted()
        }

        override fun onCancelled(gestureDescription: GestureDescription) {
            steps.clear()
            listener?.onGestureFailed(false)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun performGesture(description: GestureDescription) {
        steps.clear()
        dispatch(description)
    }

    fun performSteps(queue: Queue<GestureStep>) {
        steps = ArrayDeque(queue)
        val first = steps.poll()
        if (first != null) dispatch(first.description) else listener?.onGestureCompleted()
    }

    /** Drops the steps not yet dispatched; the running one ends on its own. */
    fun cancel() {
        steps.clear()
    }

    private fun dispatch(description: GestureDescription) {
        val service = observeAppState.observe().value?.service
        if (service == null || !service.dispatchGesture(description, callback, null)) {
            steps.clear()
            listener?.onGestureFailed(false)
        }
    }
}
