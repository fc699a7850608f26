/*
 * Wizard steps that show a title and a text, each a string resource formatted with the app name as
 * its argument. TextWizardStep inflates the shared text layout and fills it from the two resource
 * ids that each subclass passes to its constructor. MouseSetupWizardStep also starts the engine
 * when the step is shown, and reports the step completed only if the engine then runs.
 * MenuSetupWizardStep builds on BubbleWizardStep instead, taking its view and then setting the
 * title and summary texts on it.
 */
package wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.features.wizard.WizardUtils
import com.zalnera.eviacam.features.wizard.view.fragment.BubbleWizardStep

/**
 * A wizard step that explains one thing: a title and a text (each formatted with the app name).
 */
abstract class TextWizardStep(private val titleResId: Int, private val textResId: Int) : BaseWizardFragment() {
    /**
     * The view is inflated without attaching it to the container and is returned for the fragment
     * to attach. The app name is the only format argument, so a string with no placeholder is
     * shown unchanged.
     */
    override fun onCreateStepView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.wizard_step_text, container, false)
        val appName = getString(R.string.app_name)
        view.findViewById<TextView>(R.id.title).text = getString(titleResId, appName)
        view.findViewById<TextView>(R.id.text).text = getString(textResId, appName)
        return view
    }
}

/** The pointer is started for the steps that follow; completed once it runs. */
class MouseSetupWizardStep : TextWizardStep(R.string.wizard_mouse_setup_title, R.string.wizard_mouse_setup_text) {
    override fun onStepShown() {
        super.onStepShown()
        // Welcome stopped the pointer, so there is no engine yet: start() makes one.
        val engine = WizardUtils.getEngine(requireContext())
        // start() is called on each showing; completion depends on what isRunning() reports right
        // after it.
        engine.start()
        // If the engine fails to run, notifyCompleted is never called and the step stays
        // incomplete.
        if (engine.isRunning()) notifyCompleted()
    }
}

/**
 * These steps add nothing to TextWizardStep but their two string resources.
 */
class CameraSetupWizardStep : TextWizardStep(R.string.wizard_camera_setup_title, R.string.wizard_camera_setup_text)

class FaceDetectionWizardStep : TextWizardStep(R.string.wizard_face_detection_title, R.string.wizard_face_detection_text)

class CursorSpeedWizardStep : TextWizardStep(R.string.wizard_cursor_speed_title, R.string.wizard_cursor_speed_text)

class DwellTimeWizardStep : TextWizardStep(R.string.wizard_dwell_time_title, R.string.wizard_dwell_time_text)

/** Practises the action menu: open it, choose swipe and swipe the sample list up (BubbleWizardStep's stages). */
class MenuSetupWizardStep : BubbleWizardStep() {
    override fun getTitleResId() = R.string.wizard_bubble_tap_swipe_button

    override fun getStepName() = "menu_entry_swipe"

    override fun getLayoutResId() = R.layout.wizard_step_menu_setup

    /**
     * The super call builds the view from getLayoutResId(); the layout must therefore contain the
     * title and summary ids that are looked up here.
     */
    override fun onCreateStepView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateStepView(inflater, container, savedInstanceState)
        val appName = getString(R.string.app_name)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.wizard_menu_setup_title, appName)
        view.findViewById<TextView>(R.id.summary).text = getString(R.string.wizard_menu_setup_text, appName)
        return view
    }
}

class RecenterWizardStep : TextWizardStep(R.string.wizard_recenter_title, R.string.wizard_recenter_text)

class OrientationWizardStep : TextWizardStep(R.string.wizard_orientation_title, R.string.wizard_orientation_text)

class FinalWizardStep : TextWizardStep(R.string.wizard_final_title, R.string.wizard_final_text)

class VoiceWizardStep : TextWizardStep(R.string.wizard_voice_title, R.string.wizard_voice_text)

class AccessibilityWizardStep : TextWizardStep(R.string.wizard_accessibility_title, R.string.wizard_accessibility_text)

class KeyboardWizardStep : TextWizardStep(R.string.wizard_keyboard_title, R.string.wizard_keyboard_text)

class SummaryWizardStep : TextWizardStep(R.string.wizard_summary_title, R.string.wizard_summary_text)
