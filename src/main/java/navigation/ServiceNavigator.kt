package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.launch2.launchAccessibilitySettings
import app.launch2.navigateSafely
import app.launch2.navigateWithOptions
import appstate.AppState
import com.zalnera.eva_facial_mouse.R
import com.zalnera.ease_lib.features.permissions_requisites.ui.PermissionsRequisitesManager
import com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferencePresenter
import com.zalnera.eviacam.features.main_fragment.MainFragmentPresenter

/**
 * The app's one navigator: destinations of the navigation graph from fragments, activities by
 * intent.
 */
class ServiceNavigator(private val context: Context) :
    MainFragmentPresenter.Navigator, MainViewNavigator, StartNavigator,
    AskVoiceCommandsShowReferencePresenter.Navigator {

    /** Go premium: the purchase options. */
    override fun openGoPremium(f: Fragment) = f.findNavController().navigateSafely(R.id.action_mainFragment_to_purchaseOptionsDialog)

    /** The system accessibility settings; the error screen when none can show them (as the requisites row does). */
    override fun openAccessibilitySettings(a: Activity) {
        if (!launchAccessibilitySettings(a, false)) startActivity(a, PermissionsRequisitesManager.ERROR_ACTIVITY)
    }

    /**
     * The requisites check. With the service off it takes the main screen's place: that screen's
     * resume would send Back straight here again.
     */
    override fun openPrerequisites(f: Fragment) = if (AppState.getInstance(context).isA11yServiceEnabled()) {
        f.findNavController().navigateSafely(R.id.action_mainFragment_to_checkRequisitesFragment)
    } else {
        navigateWithOptions(f.findNavController(), R.id.action_mainFragment_to_checkRequisitesFragment, R.id.mainFragment, true)
    }

    /** The voice commands reference. */
    override fun openVoiceCommandsReference(f: Fragment) = openReference(f.requireContext())

    /** The setup wizard, through its entry confirmation. */
    override fun openWizard() = startActivity(context, WIZARD_CONFIRMATION_ACTIVITY)

    /** The app settings. */
    override fun openSettings(f: Fragment) = startActivity(f.requireContext(), PREFERENCES_ACTIVITY)

    /** About. */
    override fun openAbout(f: Fragment) = f.findNavController().navigateSafely(R.id.action_mainFragment_to_aboutFragment)

    override fun showWizardSuggestion(f: Fragment) = f.findNavController().navigateSafely(R.id.action_mainFragment_to_wizardSuggestionFragment)

    /** Asks whether to show the voice commands reference. */
    override fun showAskVoiceCommandsReference(f: Fragment) = f.findNavController().navigateSafely(R.id.action_mainFragment_to_askVoiceCommandsShowReferenceFragment)

    /** The how-to-click tip. */
    override fun showHowToClickTip(f: Fragment?) {
        f?.findNavController()?.navigateSafely(R.id.action_mainFragment_to_howToClickTipFragment)
    }

    override fun openReference(context: Context) = startActivity(context, VOICE_REFERENCE_ACTIVITY)

    override fun enterWizard() = startActivity(context, WIZARD_ACTIVITY)

    override fun openWizardConfirmation() = openWizard()

    override fun leaveStartScreen(fragment: Fragment) =
        fragment.findNavController().navigateSafely(R.id.action_startFragment_to_transitionFragment)

    private fun startActivity(from: Context, className: String) {
        val intent = Intent().setClassName(from, className)
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    companion object {
        const val WIZARD_CONFIRMATION_ACTIVITY = "com.zalnera.eviacam.features.wizard.view.activity.WizardConfirmationActivity"
        const val WIZARD_ACTIVITY = "com.zalnera.eviacam.features.wizard.view.activity.WizardActivity"
        const val PREFERENCES_ACTIVITY = "com.zalnera.eviacam.features.preferences.ui.view.activity.PreferencesActivity"
        const val VOICE_REFERENCE_ACTIVITY = "com.zalnera.eviacam.features.voice.ui.view.activity.VoiceCommandsReferenceActivity"
    }
}
