package app.menu

import accessibility.AccessibilityServiceHolder
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.view.accessibility.AccessibilityEvent
import app.action.ActionCommandQueues
import app.action.ActionStateHolder
import app.dispatch.GestureExecutor
import app.gesture.GestureActionQueue
import app.gesture.GesturePerformer
import app.gesture.OverlayRemover
import app.gesture.action.ScrollDownGesture
import app.gesture.action.ZoomInAction
import app.gesture2.GestureController
import app.state.ObserveAppState
import app.usecase.SendActionCancelledUseCase
import app.usecase.SendActionCompletedUseCase
import app.util2.DisplaySizeProvider
import app.util2.OrientationObserver
import app.util2.ResultCallback
import appstate.AppStateRepository
import builders.BuildResult
import com.zalnera.ease_lib.support.a11y.AccessibilitySupport
import com.zalnera.ease_lib.support.a11y.ObserverList
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overlay.OrderedRelativeLayout

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MenuGestureTest {
    class TestService : AccessibilityService() {
        override fun onAccessibilityEvent(event: AccessibilityEvent?) {}
        override fun onInterrupt() {}
    }

    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.setupService(TestService::class.java)
    private val errors = object : ResultCallback {
        override fun onResult(value: String, success: Boolean) {}
        override fun onError(error: Throwable) = throw error
    }
    private val state = ObserveAppState(AppStateRepository().apply {
        setScanMode(AccessibilityServiceHolder(service, MainScope(), object : BuildResult {}))
    })
    private val queues = ActionCommandQueues()
    private val queue = GestureActionQueue(
        GesturePerformer(state, AccessibilitySupport(state, errors), OrientationObserver(app), DisplaySizeProvider(app),
            errors, OverlayRemover(), GestureExecutor(state), app),
        ObserverList(), SendActionCompletedUseCase(queues), SendActionCancelledUseCase(queues), ActionStateHolder())
    private lateinit var controller: GestureController

    private fun gestures(): List<GestureDescription> = shadowOf(service).gesturesDispatched.map { it.description() }

    private fun ends(stroke: GestureDescription.StrokeDescription): FloatArray {
        val p = stroke.path.approximate(0.5f)
        return floatArrayOf(p[1], p[2], p[p.size - 2], p[p.size - 1])
    }

    private fun startController() {
        controller = GestureController(queue, object : OrderedRelativeLayout(app) {}, 11) { controller.useDefaultHandler() }
        controller.useDefaultHandler()
    }

    @Test
    fun scrollDownThenPointSwipesUpFromThePoint() {
        startController()
        controller.performAction(ScrollDownGesture.get())
        controller.handleTouchDown(300, 800)

        assertEquals(1, gestures().size)
        val (x1, y1, x2, y2) = ends(gestures()[0].getStroke(0)).toList()
        assertEquals(300f, x1, 1f)
        assertEquals(800f, y1, 1f)
        assertEquals(300f, x2, 1f)
        assertTrue("moves up", y2 < y1)
    }

    @Test
    fun zoomInSpreadsTwoFingers() {
        startController()
        controller.performAction(ZoomInAction.get())

        val pinch = gestures().single()
        assertEquals(2, pinch.strokeCount)
        val a = ends(pinch.getStroke(0))
        val b = ends(pinch.getStroke(1))
        assertTrue("fingers move apart", Math.abs(a[2] - b[2]) > Math.abs(a[0] - b[0]))
    }
}
