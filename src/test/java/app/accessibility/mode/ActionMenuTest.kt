/*
 * Robolectric tests that build an AccessibilityModeEngine by hand around a Robolectric
 * accessibility service. They drive it with pointer clicks and posted events, then check what the
 * shadow service recorded: global actions, dispatched gestures and started activities, or which
 * overlay views exist. Each test must call startEngine first, since it creates the engine and the
 * gesture queue that tearDown and the helpers use. A click is onCursorMotion with the click flag
 * set, followed by idling the main looper so that posted work runs. Preferences that shape the
 * menu are written before startEngine, because the engine reads them as it is built.
 */
package app.accessibility.mode

import accessibility.AccessibilityServiceHolder
import analytics.Analytics
import android.accessibilityservice.AccessibilityService
import android.graphics.PointF
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import app.action.ActionCommandQueues
import app.action.ActionStateHolder
import app.components.CoreComponent
import app.components.EngineComponent
import app.dispatch.GestureExecutor
import app.gesture.GestureActionQueue
import app.gesture.GestureCommand
import app.gesture.GesturePerformer
import app.gesture.OverlayRemover
import app.launch2.MainActivityLauncher
import app.menu.ActionButtonFactory
import app.menu.LicenseDialogLauncher
import app.menu.Settings
import app.menu.gesture.ClickAction
import app.menu.gesture.ToggleRestModeCommand
import android.widget.RelativeLayout
import app.menu2.MenuEntries
import app.menu2.MenuEntry
import app.settings.EaseLibPreferences
import app.state.ObserveAppState
import app.usecase.SendActionCancelledUseCase
import app.usecase.SendActionCompletedUseCase
import app.util2.DisplayCutoutHelper
import app.util2.DisplaySizeProvider
import app.util2.OrientationObserver
import app.util2.ResultCallback
import app.util2.ScopeProviderImpl
import app.voice.VoiceStateNotifier
import appstate.AppState
import appstate.AppStateRepository
import billing2.LicenseStatus
import builders.BuildResult
import camera.UserPreferences
import com.zalnera.eva_facial_mouse.R
import camera.CameraService
import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt
import com.zalnera.ease_lib.support.a11y.AccessibilitySupport
import com.zalnera.eviacam.engine.cursor.CursorServiceFactory
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponent
import detection.FaceDetectionModel
import detection.RestModeController
import events.EventRegistrar
import facedetect.FaceFrameProcessor
import geometry2.PointPair
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import license.repository.LicenseStateSource
import license.usecase.GetLicenseStateFlow
import notification.LastMotionHolder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import overlay.AccessibilityWindowManager

/**
 * The action menu of a running engine, clicked with the pointer, down to what the service does.
 * The app (from the manifest) hands the gesture pickers their renderer and preferences.
 */
@RunWith(RobolectricTestRunner::class)
class ActionMenuTest {
    /**
     * inject() is empty, so the service is given no dependencies of its own; the test supplies
     * them through Component.
     */
    class TestService : AccessibilityServiceExt() {
        override fun inject() {}
    }

    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.setupService(TestService::class.java)
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)
    private val repo = AppStateRepository()
    private val state = ObserveAppState(repo)
    private val camera = UserPreferences(app)
    /**
     * Results are ignored, but any error is rethrown so that it fails the test.
     */
    private val errors = object : ResultCallback {
        override fun onResult(value: String, success: Boolean) {}
        override fun onError(error: Throwable) = throw error
    }
    private val appState = AppState(repo, ScopeProviderImpl())
    private val restMode = RestModeController()
    private lateinit var engine: AccessibilityModeEngine
    private lateinit var queue: GestureActionQueue

    /**
     * The component the service holder exposes. accessibilityModeEngine is a getter because the
     * engine is created later, in startEngine.
     */
    private inner class Component : CoreComponent, BuildResult, GeneratedComponent {
        override val userPreferences = camera
        override val appState = this@ActionMenuTest.appState
        override val restModeController = restMode
        override val cameraService = CameraService(app, camera)
        override val accessibilityModeEngine get() = engine
        override val pointerPosition = PointPair()
        override val orientationObserver = OrientationObserver(app)
        override val windowManager = AccessibilityWindowManager(state, errors)
        override val voiceState = VoiceStateNotifier()
        override val faceDetectionModel = FaceDetectionModel(camera)
        override val faceFrameProcessor = FaceFrameProcessor(app, faceDetectionModel)
        override val displayCutoutHelper = DisplayCutoutHelper(app)
        override val lastMotionHolder = LastMotionHolder()
        override val resultCallback = errors
    }

    /**
     * Order matters here. The service holder with its component goes into the repository first,
     * then the engine is marked running; only after that are the queue and engine built, the
     * engine started and the looper idled. entries defaults to a plain MenuEntries().
     */
    private fun startEngine(licence: LicenseStatus.LicenseState, entries: MenuEntries = MenuEntries()) {
        val component = Component()
        repo.setServiceHolder(AccessibilityServiceHolder(service, MainScope(), component))
        appState.setEngineRunning(true)
        val queues = ActionCommandQueues()
        queue = GestureActionQueue(
            GesturePerformer(state, AccessibilitySupport(state, errors), OrientationObserver(app), DisplaySizeProvider(app),
                errors, OverlayRemover(), GestureExecutor(state), app),
            service.observers, SendActionCompletedUseCase(queues), SendActionCancelledUseCase(queues), ActionStateHolder())
        // The licence flow holds the given state for the whole test.
        val licenceState = GetLicenseStateFlow(object : LicenseStateSource {
            override val licenseState = MutableStateFlow(LicenseStatus(licence))
        })
        engine = AccessibilityModeEngine(state, component.restModeController, camera, queue, Analytics(),
            AccessibilitySupport(state, errors), CursorServiceFactory.create(app), EaseLibPreferences(app, sharedPreferences),
            ActionButtonFactory(Settings(sharedPreferences), licenceState), EventRegistrar.getInstance(),
            component.pointerPosition, licenceState, LicenseDialogLauncher(MainActivityLauncher()), entries, appState)
        engine.start()
        idle()
    }

    @After
    fun tearDown() = engine.destroy()

    /**
     * Runs the main looper tasks that fall due within the next 100 ms, so posted work and short
     * delays complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * A true click flag makes the engine treat the point as a dwell click there.
     */
    private fun click(x: Float, y: Float) {
        engine.onCursorMotion(PointF(x, y), true)
        idle()
    }

    /**
     * Clicks the view's centre in screen coordinates: a 100 by 60 view at (20, 40) is clicked at
     * (70, 70).
     */
    private fun click(view: View) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        click(at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /**
     * The menu is opened first, so the entry's view is looked up only after that click has been
     * idled.
     */
    private fun clickMenuEntry(key: String) {
        click(engine.findMenuView("menu_open_button"))
        val entry = engine.findMenuView(key)
        idle()
        click(entry)
    }

    @Test
    fun homeEntryGoesHome() {
        startEngine(LicenseStatus.LicenseState.LICENSED)
        clickMenuEntry("menu_entry_home")
        // Exactly one global action, the home action, must have been performed.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(service).globalActionsPerformed)
    }

    @Test
    fun scrollDownThenPointSwipesThere() {
        // The entry is enabled in preferences before the engine starts.
        sharedPreferences.edit().putBoolean("menu_entry_scroll_down", true).commit()
        startEngine(LicenseStatus.LicenseState.LICENSED)
        clickMenuEntry("menu_entry_scroll_down")
        // After the entry is chosen, this click picks where the swipe starts.
        click(200f, 700f)
        // approximate returns triples of (fraction, x, y), so indices 1 and 2 are the first point
        // and the last element is the last y.
        val swipe = shadowOf(service).gesturesDispatched.single().description().getStroke(0).path.approximate(0.5f)
        assertEquals(200f, swipe[1], 1f)
        assertEquals(700f, swipe[2], 1f)
        assertTrue("swipes up", swipe[swipe.size - 1] < 700f)
    }

    @Test
    fun zoomInEntryPinches() {
        startEngine(LicenseStatus.LicenseState.LICENSED)
        clickMenuEntry("menu_entry_zoom_in")
        // A pinch is a single gesture made of two strokes.
        assertEquals(2, shadowOf(service).gesturesDispatched.single().description().strokeCount)
    }

    @Test
    fun aGestureIsReportedAsItEnded() {
        startEngine(LicenseStatus.LicenseState.LICENSED)
        val ended = ArrayList<String>()
        queue.addListener(object : GestureActionQueue.Listener {
            override fun onCommandCompleted(command: GestureCommand) { ended.add("completed") }
            override fun onCommandCancelled(command: GestureCommand) { ended.add("cancelled") }
        })
        // The pointer moves without clicking, so the ClickAction taps at (300, 400).
        engine.onCursorMotion(PointF(300f, 400f), false)
        EventRegistrar.getInstance().post(ClickAction())
        idle()
        // The test calls the gesture callback itself. The first tap is reported completed and the
        // second cancelled, and the listener must see them in that order.
        shadowOf(service).gesturesDispatched.last().let { it.callback().onCompleted(it.description()) }
        EventRegistrar.getInstance().post(ClickAction())
        idle()
        shadowOf(service).gesturesDispatched.last().let { it.callback().onCancelled(it.description()) }
        assertEquals(listOf("completed", "cancelled"), ended)
    }

    @Test
    fun dockedMenuWhenTheSettingAsks() {
        // The docked menu type puts the home button straight into the camera overlay, with no open
        // button.
        sharedPreferences.edit().putString("action_menu_type", EaseLibPreferences.MENU_TYPE_DOCKED).commit()
        startEngine(LicenseStatus.LicenseState.LICENSED)
        click(engine.getCameraOverlay().findViewById<View>(R.id.home))
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(service).globalActionsPerformed)
    }

    @Test
    fun unlicensedPremiumEntryOpensTheLicenceDialog() {
        // With a demo licence and a menu holding only the zoom entry, clicking the entry
        // dispatches nothing. It instead starts an activity whose fragment id extra names the
        // purchase options dialog.
        startEngine(LicenseStatus.LicenseState.DEMO, object : MenuEntries() {
            override val entries: List<MenuEntry> = listOf(MenuEntry.ZoomInEntry(keepVisible = true))
        })
        clickMenuEntry("menu_entry_zoom_in")
        assertTrue(shadowOf(service).gesturesDispatched.isEmpty())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(com.zalnera.eva_facial_mouse.R.id.purchaseOptionsDialog, intent.getIntExtra(LicenseDialogLauncher.KEY_FRAGMENT_ID, 0))
    }

    @Test
    fun winkClickTapsWhereThePointerIs() {
        startEngine(LicenseStatus.LicenseState.LICENSED)
        engine.onCursorMotion(PointF(300f, 400f), false)
        EventRegistrar.getInstance().post(ClickAction())
        idle()
        // The tap's first point is the last pointer position given to onCursorMotion.
        val tap = shadowOf(service).gesturesDispatched.single().description().getStroke(0).path.approximate(0.5f)
        assertEquals(300f, tap[1], 1f)
        assertEquals(400f, tap[2], 1f)
    }

    @Test
    fun minimizeFoldsTheDockedMenu() {
        sharedPreferences.edit().putString("action_menu_type", EaseLibPreferences.MENU_TYPE_DOCKED).commit()
        startEngine(LicenseStatus.LicenseState.LICENSED)
        click(engine.getCameraOverlay().findViewById<View>(R.id.minimize))
        // Minimizing sets the docked items to GONE, which hides them without leaving space.
        assertEquals(View.GONE, engine.getCameraOverlay().findViewById<View>(R.id.docked_items).visibility)
    }

    @Test
    fun scrollModeTakesTwoPointsOnThePicker() {
        startEngine(LicenseStatus.LicenseState.LICENSED)
        clickMenuEntry("menu_entry_scroll_mode")
        // Choosing scroll mode shows a picker with a title.
        assertTrue(engine.getCameraOverlay().findViewById<View>(R.id.titleText).isShown)
        click(100f, 300f)
        click(400f, 600f)
        val slide = shadowOf(service).gesturesDispatched.single().description().getStroke(0).path.approximate(0.5f)
        // The two clicks become the first and last points of a single stroke; afterwards the
        // picker's title view no longer exists.
        assertEquals(listOf(100f, 300f, 400f, 600f), listOf(slide[1], slide[2], slide[slide.size - 2], slide[slide.size - 1]))
        assertEquals(null, engine.getCameraOverlay().findViewById<View>(R.id.titleText))
    }

    @Test
    fun pinchPickerMirrorsTheSecondFinger() {
        sharedPreferences.edit().putBoolean("menu_entry_pinch", true).commit()
        startEngine(LicenseStatus.LicenseState.LICENSED, object : MenuEntries() {
            override val entries: List<MenuEntry> = listOf(MenuEntry.PinchEntry())
        })
        clickMenuEntry("menu_entry_pinch")
        val overlay = engine.getCameraOverlay()
        click(100f, 150f)
        click(150f, 200f)
        val pinch = shadowOf(service).gesturesDispatched.single().description()
        // The second stroke starts at the first click mirrored through the overlay: (width - 100,
        // height - 150).
        val second = pinch.getStroke(1).path.approximate(0.5f)
        assertEquals(listOf(100f, 150f), pinch.getStroke(0).path.approximate(0.5f).slice(1..2))
        assertEquals(listOf(overlay.width - 100f, overlay.height - 150f), second.slice(1..2))
    }

    @Test
    fun moveMenuButtonPutsTheOpenButtonOnTop() {
        startEngine(LicenseStatus.LicenseState.LICENSED)
        clickMenuEntry("menu_entry_move_menu_button")
        val params = engine.findMenuView("menu_open_button").layoutParams as RelativeLayout.LayoutParams
        // A non-zero rule means the open button is aligned to the parent's top.
        assertTrue(params.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0)
        // The new position is stored as 1.
        assertEquals(1, EaseLibPreferences(app, sharedPreferences).menuPosition)
    }

    @Test
    fun theOpenButtonStartsOnTopWhenTheMoveEntryIsOnALaterPage() {
        // A stored position of 1 places the open button on top as soon as the engine starts.
        EaseLibPreferences(app, sharedPreferences).menuPosition = 1
        startEngine(LicenseStatus.LicenseState.LICENSED)
        val params = engine.findMenuView("menu_open_button").layoutParams as RelativeLayout.LayoutParams
        assertTrue(params.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0)
    }

    @Test
    fun anUntickedEntryRepeatsNoEntryOnTheNextPage() {
        // The back entry is unticked before the engine starts.
        sharedPreferences.edit().putBoolean("menu_entry_back", false).commit()
        startEngine(LicenseStatus.LicenseState.LICENSED)
        click(engine.findMenuView("menu_open_button"))
        click(engine.findMenuView("menu_entry_next"))
        // On the page after the first, the move-menu button is shown and no notifications entry
        // exists.
        assertTrue(engine.getCameraOverlay().findViewById<View>(R.id.moveMenuButton).isShown)
        assertEquals(null, engine.getCameraOverlay().findViewById<View>(R.id.notifications))
    }

    @Test
    fun restModeEntryOfTheAppsMenuTurnsRestModeOnAndTheLockedMenuOff() {
        // Uses the app's own menu entries, taken from its Hilt EngineComponent.
        startEngine(LicenseStatus.LicenseState.LICENSED, EntryPoints.get(app, EngineComponent::class.java).menuEntries)
        clickMenuEntry("menu_entry_rest_mode")
        assertTrue(restMode.isActive)
        // With rest mode on, clicking the open button turns rest mode off; choosing the entry
        // again turns it back on.
        click(engine.findMenuView("menu_open_button"))
        assertFalse(restMode.isActive)
        clickMenuEntry("menu_entry_rest_mode")
        assertTrue(restMode.isActive)
    }

    @Test
    fun restModeRefusesWinkClicksOffTheMenu() {
        startEngine(LicenseStatus.LicenseState.LICENSED)
        engine.onCursorMotion(PointF(300f, 400f), false)
        EventRegistrar.getInstance().post(ToggleRestModeCommand())
        // While rest mode is toggled on, the ClickAction dispatches no gesture; once toggled off,
        // the same action dispatches exactly one.
        EventRegistrar.getInstance().post(ClickAction())
        idle()
        assertTrue(shadowOf(service).gesturesDispatched.isEmpty())
        EventRegistrar.getInstance().post(ToggleRestModeCommand())
        EventRegistrar.getInstance().post(ClickAction())
        idle()
        assertEquals(1, shadowOf(service).gesturesDispatched.size)
    }
}
