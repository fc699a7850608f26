/*
 * Tests the accessibility support core without the app's dependency injection. PlainService skips
 * inject; connect builds a ServiceModel from a shared AppStateRepository, an orientation observer
 * and a Builder with an empty result. It hands the model to the service through
 * ServiceModelInjector and only then calls onServiceConnected. The tests cover focus before click
 * on editable nodes, hit testing of the input method window, ordered insertion and teardown in
 * OverlayContainerView, scroll buttons over a scrollable node, and a node search by class. errors
 * rethrows any error reported through ResultCallback, so such errors fail the test.
 */
package com.zalnera.ease_lib.support.a11y

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import app.settings2.AppStateStore
import app.state.ObserveAppState
import app.state.SetAppState
import app.util2.OrientationObserver
import app.util2.ResultCallback
import appstate.AppStateRepository
import builders.BuildResult
import builders.Builder
import com.zalnera.ease_lib.features.scroll_buttons.ScrollButtonsController
import com.zalnera.ease_lib.features.scroll_buttons.ScrollButtonsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overlay.OverlayContainerView
import overlay.OverlayManager
import app.settings.EaseLibPreferences

/** The service without the app's DI: the test hands it its ServiceModel the way the component's injector does. */
class PlainService : AccessibilityServiceExt() {
    /**
     * Left empty so no DI runs; the model arrives through connect instead.
     */
    override fun inject() {}
    /**
     * Widened to public so that connect can call it directly.
     */
    public override fun onServiceConnected() = super.onServiceConnected()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceCoreTest {
    /**
     * One repository per test, written through SetAppState in the model and read through
     * ObserveAppState in AccessibilitySupport.
     */
    private val repository: AppStateStore = AppStateRepository()
    /**
     * create() runs onCreate only; the service is not connected until connect calls
     * onServiceConnected.
     */
    private val service = Robolectric.buildService(PlainService::class.java).create().get()

    /**
     * Ignores results and rethrows any error, so a failure reported through the callback fails the
     * test.
     */
    private val errors = object : ResultCallback {
        override fun onResult(value: String, success: Boolean) {}
        override fun onError(error: Throwable) = throw error
    }

    /**
     * Injects the model before onServiceConnected runs; the default orientation observer is bound
     * to this test's service.
     */
    private fun connect(orientation: OrientationObserver = OrientationObserver(service)): ServiceModel {
        // A Builder whose result has no members, enough for the ServiceModel constructor.
        val builder = object : Builder { override fun build() = object : BuildResult {} }
        val model = ServiceModel(SetAppState(repository), orientation, builder)
        ServiceModelInjector.injectServiceModel(service, model)
        service.onServiceConnected()
        return model
    }

    @Test
    fun editFieldsAreFocusedBeforeTheClickAndTheKeyboardWindowIsHitTested() {
        connect()
        val support = AccessibilitySupport(ObserveAppState(repository), errors)
        val field = AccessibilityNodeInfo.obtain().apply { isEditable = true }
        // On an editable node, performAction performs ACTION_FOCUS and then ACTION_CLICK, in that
        // order, as the recorded list shows.
        assertTrue(support.performAction(field, AccessibilityNodeInfo.ACTION_CLICK))
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_FOCUS, AccessibilityNodeInfo.ACTION_CLICK), shadowOf(field).performedActions)
        val keyboard = AccessibilityWindowInfo.obtain()
        shadowOf(keyboard).setType(AccessibilityWindowInfo.TYPE_INPUT_METHOD)
        shadowOf(keyboard).setBoundsInScreen(Rect(0, 1200, 1080, 1900))
        shadowOf(service).setWindows(listOf(keyboard))
        // The keyboard window spans y 1200 to 1900, so (500, 1500) falls inside it and (500, 1000)
        // above it.
        assertTrue(support.isInputMethodAt(500, 1500))
        assertFalse(support.isInputMethodAt(500, 1000))
    }

    @Test
    fun overlayContainerKeepsViewsInOrderInTheBottomWindow() {
        val manager = OverlayManager(service, true, false)
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE))
        // drop(1) skips the first view the window manager holds; the rest must be the overlay view
        // and then the bottom frame.
        assertEquals(listOf(manager.overlayView, manager.bottomFrame), windows.views.drop(1))
        val container = OverlayContainerView(manager)
        val views = listOf(12, 10, 14, 13).associateWith { View(service) }
        // Inserted as 12, 10, 14, 13; the container sorts children by order, giving 10, 12, 13,
        // 14.
        views.forEach { (order, view) -> container.addOrdered(view, order) }
        assertEquals(listOf(10, 12, 13, 14).map { views[it] }, (0 until container.childCount).map { container.getChildAt(it) })
        // Removing the order-12 view returns its former index, 1.
        assertEquals(1, container.removeOrderedView(views[12]!!))
        // The children are now 10, 13, 14, and a second 13 lands at index 2, after the existing
        // 13, so equal orders go after those already present.
        assertEquals(2, container.addOrdered(View(service), 13))
        // The container attached itself to the manager's bottom frame.
        assertSame(manager.bottomFrame, container.parent)
        manager.destroy()
        // destroy removes every overlay window, and removing a view that is not a child returns
        // -1.
        assertTrue(windows.views.isEmpty())
        assertEquals(-1, container.removeOrderedView(views[12]!!))
    }

    @Test
    fun scrollButtonsAppearOverAScrollableNodeAndScrollIt() {
        connect()
        val node = AccessibilityNodeInfo.obtain()
        node.isVisibleToUser = true
        // The node covers y 100 to 1500 and scrolls both ways.
        node.setBoundsInScreen(Rect(0, 100, 1000, 1500))
        node.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
        node.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)
        // A scrollable child with empty bounds, searched before the buttons are laid out, is passed over.
        shadowOf(node).addChild(AccessibilityNodeInfo.obtain().apply {
            isVisibleToUser = true
            addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
        })
        shadowOf(service).setRootInActiveWindow(node)
        val events = ArrayList<String>()
        val prefs = EaseLibPreferences(service, service.getSharedPreferences("test", 0))
        val container = OverlayContainerView(OverlayManager(service, true, false))
        val controller = ScrollButtonsController(service, AccessibilitySupport(ObserveAppState(repository), errors),
            container, ScrollButtonsListener { events.add(it) }, prefs, 12)
        // show() does not set forwardButton at once, so the loop idles the main looper every 10 ms
        // for up to 5 s until it appears.
        controller.show()
        val deadline = System.currentTimeMillis() + 5000
        while (controller.forwardButton == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, controller.forwardButton!!.visibility)
        // (20, 800) misses the buttons, while (500, 1490), near the node's bottom edge, hits
        // forward: one scroll_forward reaches the listener and one ACTION_SCROLL_FORWARD reaches
        // the node.
        assertFalse(controller.performScrollAt(20, 800))
        assertTrue(controller.performScrollAt(500, 1490))
        assertEquals(listOf("scroll_forward"), events)
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD), shadowOf(node).performedActions)
    }

    @Test
    fun aClassSearchStopsAtTheFirstMatch() {
        connect()
        val root = AccessibilityNodeInfo.obtain().apply { isVisibleToUser = true }
        // The first child is a WebView with no scroll action; the scrollable child comes after it.
        shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply { isVisibleToUser = true; className = "android.webkit.WebView" })
        shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply {
            isVisibleToUser = true
            addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
        })
        shadowOf(service).setRootInActiveWindow(root)
        val found = ArrayList<AccessibilityNodeInfo>()
        // collectNodes returns true on meeting the class match and collects nothing, so the later
        // scrollable child is never added.
        assertTrue(AccessibilitySupport(ObserveAppState(repository), errors)
            .collectNodes(found, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, "android.webkit.WebView", 2, 3))
        assertEquals(emptyList<AccessibilityNodeInfo>(), found)
    }
}
