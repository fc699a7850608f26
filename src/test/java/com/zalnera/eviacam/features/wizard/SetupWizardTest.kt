/*
 * Drives the setup wizard the way the app opens it: ServiceNavigator.openWizard starts
 * WizardConfirmationActivity, which either opens WizardActivity at once or first asks to stop a
 * running pointer. All tests share the startup object taken from the app's Hilt component and a
 * service connected in connectService. Steps are advanced by clicking Next and idling the main
 * looper. The pointer is driven by calling the engine's onCursorMotion directly, with its private
 * engine, clip area and step fields read by reflection. Helpers must be used in order: enter, then
 * opened, then step and next.
 */
package com.zalnera.eviacam.features.wizard

import android.accessibilityservice.GestureDescription
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import app.accessibility.mode.AccessibilityModeEngine
import app.components.EngineComponent
import com.zalnera.eva_facial_mouse.R
import com.zalnera.ease_lib.features.scroll_buttons.ScrollButtonsView
import com.zalnera.eviacam.features.preferences.ui.view.activity.PreferencesActivity
import com.zalnera.eviacam.features.wizard.view.activity.WizardActivity
import com.zalnera.eviacam.features.wizard.view.activity.WizardConfirmationActivity
import com.zalnera.eviacam.features.wizard.view.fragment.SensitivitySettingsWizardStep
import com.zalnera.eviacam.features.wizard.view.fragment.SkipAdvancedWizardStep
import com.zalnera.eviacam.features.wizard.view.fragment.WelcomeWizardStep
import dagger.hilt.EntryPoints
import navigation.ServiceNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import testutil.ConnectedService
import wizard.DwellTimeWizardStep
import wizard.KeyboardWizardStep
import wizard.MouseSetupWizardStep
import wizard.PinchWizardFragment
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The setup wizard as the main screen opens it, with the app's component and a connected service. */
@RunWith(RobolectricTestRunner::class)
class SetupWizardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val startup = EntryPoints.get(app, EngineComponent::class.java).appStartup
    private lateinit var connected: ConnectedService

    @Before
    fun connectService() {
        connected = ConnectedService().meetRequisites().connect()
        startup.stop()
        idle()
        // Drains activities started during setup, so the next nextStartedActivity call returns
        // only an intent the test caused.
        while (shadowOf(app).nextStartedActivity != null) continue
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    private fun enter(): WizardConfirmationActivity {
        ServiceNavigator(app).openWizard()
        // The confirmation activity is built from the intent openWizard recorded. The idle that
        // follows lets it either show its dialog or start the wizard.
        val confirmation = Robolectric.buildActivity(WizardConfirmationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        return confirmation
    }

    private fun opened(): WizardActivity {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WizardActivity::class.java.name, intent.component!!.className)
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        return Robolectric.buildActivity(WizardActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The SetupWizard fragment sits first in the activity. The current step is the child fragment
     * tagged wizard_step, and `!!` fails the test when there is none.
     */
    private fun WizardActivity.step() =
        (supportFragmentManager.fragments[0] as SetupWizard).childFragmentManager.findFragmentByTag("wizard_step")!!

    private fun WizardActivity.next() {
        findViewById<View>(R.id.wizard_next_button).performClick()
        idle()
    }

    private fun engine() = ReflectionHelpers.getField<AccessibilityModeEngine>(startup.engineController, "engine")

    /** Welcome, then the pointer starts on MouseSetup, then the four areas of Sensitivity are visited. */
    private fun WizardActivity.throughSensitivity() {
        assertTrue(step() is WelcomeWizardStep)
        next()
        assertTrue(step() is MouseSetupWizardStep)
        // Reaching the mouse setup step is what starts the pointer; it was stopped in
        // connectService.
        assertTrue(startup.engine.isRunning())
        next()
        val sensitivity = step() as SensitivitySettingsWizardStep
        next()
        // Next pressed before the four areas are visited must leave the very same step instance in
        // place.
        assertTrue("required: Next waits", step() === sensitivity)
        val areas = ReflectionHelpers.getField<View>(sensitivity, "areaView")
        val at = IntArray(2).also { areas.getLocationOnScreen(it) }
        // The side is a quarter of the shorter side of the area view. Each point is the centre of
        // a side-wide square in one corner. For a 400×200 view at 0,0, side is 50, giving points
        // 25,25, then 375,25, then 25,175, then 375,175.
        val side = minOf(areas.width, areas.height) / 4
        for ((x, y) in listOf(0 to 0, 1 to 0, 0 to 1, 1 to 1)) {
            // False is the value clickWhereAsked passes on release, so these are moves without a
            // press.
            engine().onCursorMotion(PointF(at[0] + side / 2f + x * (areas.width - side), at[1] + side / 2f + y * (areas.height - side)), false)
            idle()
        }
        next()
        assertTrue(step() is SkipAdvancedWizardStep)
    }

    @Test
    fun idlePointerOpensTheWizardAtWelcome() {
        enter()
        // An idle pointer needs no confirmation, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestDialog())
        assertTrue(opened().step() is WelcomeWizardStep)
    }

    @Test
    fun runningPointerAsksFirst() {
        startup.start()
        idle()
        assertTrue(startup.engine.isRunning())
        enter()
        // While the pointer runs, the wizard is not started until the dialog is answered.
        assertNull(shadowOf(app).nextStartedActivity)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(startup.engine.isRunning())
        assertTrue(opened().step() is WelcomeWizardStep)
    }

    /**
     * `single` fails unless the camera overlay has exactly one ScrollButtonsView child.
     */
    private fun scrollButtonsShown() = engine().getCameraOverlay().let { overlay ->
        (0 until overlay.childCount).map { overlay.getChildAt(it) }.single { it is ScrollButtonsView }.isShown
    }

    /**
     * With scroll buttons off in the settings (their default), no step turns them on. The app's keyboard is
     * not set up, so Next on the keyboard step asks first (the only dialog); Yes goes on.
     */
    @Test
    fun nextWalksTheStepsInOrderAndFinishStartsThePointer() {
        enter()
        val wizard = opened()
        wizard.throughSensitivity()
        val steps = ReflectionHelpers.getField<app.wizard.core.WizardStepList>(wizard.supportFragmentManager.fragments[0], "wizardSteps")
        // Indexes 0 to 2 are the steps walked by throughSensitivity, so the check starts at the
        // step that follows it.
        for (i in 3 until steps.size()) {
            assertEquals(steps.getStep(i), wizard.step().javaClass)
            wizard.next()
            // On the keyboard step, Next stays put and asks first; the positive button then moves
            // on.
            if (steps.getStep(i) == KeyboardWizardStep::class.java) {
                assertTrue(wizard.step() is KeyboardWizardStep)
                (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                idle()
            }
            assertFalse(scrollButtonsShown())
        }
        // Over the whole walk, the keyboard question is the only dialog shown.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size)
        assertTrue(wizard.isFinishing)
        assertTrue(startup.engine.isRunning())
        assertFalse(scrollButtonsShown())
    }

    /** The pointer clicks where the step asks (the face area it sets), as the camera thread reports it. */
    private fun clickWhereAsked() {
        // Advances main-looper time by a second first, so delayed tasks the step posted have run
        // before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val area = ReflectionHelpers.getField<Rect>(engine(), "clipRect")
        for (pressed in listOf(true, false)) {
            // Press and then release at the centre of the engine's clip rectangle, each sent from
            // its own thread and joined, so the report does not come from the main thread.
            thread { engine().onCursorMotion(PointF(area.exactCenterX(), area.exactCenterY()), pressed) }.join()
            idle()
        }
    }

    /** The system plays the service's two-finger gesture on the screen: the wizard's window under the overlay. */
    private fun WizardActivity.play(gesture: GestureDescription) {
        // `Path.approximate` returns triples of fraction, x and y. Elements 1 and 2 are the first
        // point, and the last two are the end point of each finger's stroke.
        val paths = (0..1).map { gesture.getStroke(it).path.approximate(0.5f) }
        val ids = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        fun send(action: Int, fingers: Int, t: Float) = window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, ids,
            Array(fingers) { i -> val p = paths[i]; MotionEvent.PointerCoords().apply {
                // Each finger moves linearly from its stroke's start (t=0) to its end (t=1).
                x = p[1] + (p[p.size - 2] - p[1]) * t; y = p[2] + (p[p.size - 1] - p[2]) * t; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, 0, 0))
        send(MotionEvent.ACTION_DOWN, 1, 0f)
        // The second finger goes down as pointer index 1, encoded in the action's pointer index
        // bits.
        send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 0f)
        // Ten moves, at t=0.1 through 1.0, before both fingers lift in reverse order.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, 2, i / 10f)
        send(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 1f)
        send(MotionEvent.ACTION_UP, 1, 1f)
        idle()
    }

    @Test
    fun pinchEntryTickedInTheSettingsLetsThePinchStepBeDone() {
        val settings = Robolectric.buildActivity(PreferencesActivity::class.java, Intent().setClassName(app, ServiceNavigator.PREFERENCES_ACTIVITY)).setup().get()
        (settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat)
            .findPreference<CheckBoxPreference>("menu_entry_pinch")!!.performClick()
        enter()
        val wizard = opened()
        wizard.throughSensitivity()
        while (wizard.step() !is PinchWizardFragment) wizard.next()
        val step = wizard.step()
        step.requireView().findViewById<View>(R.id.button).performClick()
        repeat(2) { clickWhereAsked() }
        // Two click rounds after the button leave the step waiting for the first pinch.
        assertEquals("WAIT_PINCH_1", ReflectionHelpers.getField<Any>(step, "state").toString())
        repeat(2) { clickWhereAsked() }
        // Replays on the wizard window the last gesture the connected service dispatched.
        wizard.play(shadowOf(connected.service).gesturesDispatched.last().description())
        repeat(4) { clickWhereAsked() }
        assertEquals("DONE", ReflectionHelpers.getField<Any>(step, "state").toString())
    }

    /** A pause stops the running pointer and the resume starts it again; stopped by the user since, it stays stopped. */
    @Test
    fun resumeStartsThePointerOnlyWhenThePauseStoppedIt() {
        enter()
        // The activity is kept as a controller, not an instance, so the test can pause and resume
        // it.
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        startup.start()
        wizard.pause()
        idle()
        assertFalse(startup.engine.isRunning())
        wizard.resume()
        idle()
        assertTrue(startup.engine.isRunning())
        startup.stop()
        // The pointer was stopped by startup.stop rather than by the pause, so resume must not
        // start it again.
        wizard.pause().resume()
        idle()
        assertFalse(startup.engine.isRunning())
    }

    @Test
    fun skipAdvancedLandsAfterTheAdvancedSteps() {
        enter()
        val wizard = opened()
        wizard.throughSensitivity()
        // The skip button jumps past the advanced steps straight to the dwell time step.
        wizard.findViewById<View>(R.id.skip_advanced_settings_button).performClick()
        idle()
        assertTrue(wizard.step() is DwellTimeWizardStep)
    }
}
