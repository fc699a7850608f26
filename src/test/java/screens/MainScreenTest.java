/*
 * Drives the main screen of MainActivity. Before each test a service with every requisite met is
 * connected and the activity is started. The first resume puts the wizard suggestion on top, so
 * most tests dismiss it first with the negative button. press and click idle the main looper after
 * each action, so dialogs and navigation settle before destination reads the nav controller.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Switch;
import androidx.navigation.NavController;
import appstate.AppState;
import com.zalnera.ease_lib.features.main_activity.MainActivity;
import com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity.ErrorActivity;
import com.zalnera.eva_facial_mouse.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import licence.Graph;
import testutil.ConnectedService;

/** The main screen through MainActivity, with every requisite met and the service connected. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    /**
     * The engine-running flag the tests read comes from this AppState.
     */
    private final AppState appState = AppState.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Kept so a test can unbind it and see the screen react.
     */
    private ConnectedService service;

    @Before
    public void start() throws Exception {
        // The service is connected before setup, so the first resume already sees every requisite
        // met.
        service = new ConnectedService().meetRequisites().connect();
        controller.setup();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstResumeSuggestsTheWizardOnceAndYesStartsIt() {
        assertEquals(R.id.wizardSuggestionFragment, destination());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button starts the wizard activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().endsWith("WizardConfirmationActivity"));
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // After a resume the suggestion is not shown again: main stays on top.
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void resumeWithTheServiceOffGoesToTheRequisitesCheck() {
        press(DialogInterface.BUTTON_NEGATIVE);
        // Unbinding makes the next resume leave the main screen for the requisites check.
        service.unbind();
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.checkRequisitesFragment, destination());
        controller.get().getOnBackPressedDispatcher().onBackPressed(); // the main screen would send the user straight back
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void mainSwitchStopsThePointerAfterConfirmationAndStartsIt() {
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(appState.isEngineRunning()); // the connected service starts the pointer unless the user stopped it
        click(R.id.mainSwitch);
        // Turning the switch off asks for confirmation first.
        assertEquals(R.id.stopConfirmationFragment, destination());
        press(DialogInterface.BUTTON_POSITIVE); // "no"
        assertTrue(appState.isEngineRunning());
        // Declining keeps the pointer running and the switch checked.
        assertTrue(((Switch) controller.get().findViewById(R.id.mainSwitch)).isChecked());

        click(R.id.mainSwitch);
        press(DialogInterface.BUTTON_NEGATIVE); // "yes"
        // Confirming stops the pointer and, for an unlicensed user, opens the interstitial.
        assertFalse(appState.isEngineRunning());
        assertEquals(R.id.interstitial_ad, destination()); // unlicensed: an interstitial, then back (no fill here)
        // Three seconds of virtual time let the no-fill wait end, which returns to the main screen
        // with the switch off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(((Switch) controller.get().findViewById(R.id.mainSwitch)).isChecked());

        click(R.id.mainSwitch);
        // Turning the switch on again shows the tip first, and its positive button starts the
        // pointer.
        assertEquals(R.id.howToClickTipFragment, destination());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(appState.isEngineRunning());
        assertTrue(((Switch) controller.get().findViewById(R.id.mainSwitch)).isChecked());
    }

    @Test
    public void voiceSwitchEnablesVoiceCommandsAndFirstAsksAboutTheReference() {
        press(DialogInterface.BUTTON_NEGATIVE);
        click(R.id.voiceSwitch);
        // The voice switch creates a speech recognizer and asks whether to show the reference.
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(R.id.askVoiceCommandsShowReferenceFragment, destination());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().endsWith("VoiceCommandsReferenceActivity"));
    }

    @Test
    public void eachMenuItemOpensItsScreenAndAnUnlicensedUserSeesGoPremium() {
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(controller.get()).getOptionsMenu().findItem(R.id.go_premium).isVisible());
        // Pairs of menu item id and expected destination, read in steps of two.
        int[] destinations = {R.id.go_premium, R.id.purchaseOptionsDialog, R.id.open_prerequisites, R.id.checkRequisitesFragment,
                R.id.about, R.id.aboutFragment};
        for (int i = 0; i < destinations.length; i += 2) {
            assertTrue(shadowOf(controller.get()).clickMenuItem(destinations[i]));
            ShadowLooper.idleMainLooper();
            assertEquals(destinations[i + 1], destination());
            // Pops back to mainFragment without removing it, so each item is tried from the main
            // screen.
            nav().popBackStack(R.id.mainFragment, false);
            ShadowLooper.idleMainLooper();
        }
        // Pairs of a menu item's resource name and the expected end of the started class name or
        // action, with ids looked up by name at runtime.
        String[] activities = {"settings", "PreferencesActivity", "open_voice_commands_reference", "VoiceCommandsReferenceActivity",
                "open_wizard", "WizardConfirmationActivity", "open_accessibility_settings", Settings.ACTION_ACCESSIBILITY_SETTINGS};
        for (int i = 0; i < activities.length; i += 2) {
            int id = controller.get().getResources().getIdentifier(activities[i], "id", controller.get().getPackageName());
            assertTrue(shadowOf(controller.get()).clickMenuItem(id));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A component intent is compared by short class name, and an intent with no component
            // by its action.
            String opened = started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction();
            assertTrue(opened, opened.endsWith(activities[i + 1]));
        }
    }

    @Test
    public void accessibilitySettingsItemShowsTheErrorScreenWhenNoSettingsScreenAnswers() {
        press(DialogInterface.BUTTON_NEGATIVE);
        // With checkActivities on, starting an activity that nothing resolves throws, and the app
        // must then open ErrorActivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // nothing answers ACTION_ACCESSIBILITY_SETTINGS
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.open_accessibility_settings));
        assertEquals(ErrorActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private int destination() {
        return nav().getCurrentDestination().getId();
    }

    private NavController nav() {
        return Graph.INSTANCE.host(controller.get()).getNavController();
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
