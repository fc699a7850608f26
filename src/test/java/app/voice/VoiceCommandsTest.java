/*
 * Exercises voice commands end to end: setUp turns voice commands on before connecting the
 * service. heard feeds a phrase to the latest shadow speech recognizer and returns the global
 * actions performed since the previous call, then clears them. Tests that edit labels open the
 * voice preferences screen, whose guard dialog stops recognition when declined. enableVoiceAgain
 * then posts an EnableVoiceEvent so that recognition restarts with the stored labels.
 */
package app.voice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.voice.ui.view.activity.VoiceCommandsReferenceActivity;
import com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.components.EngineComponent;
import app.preferences.VoiceListPreference;
import events.EnableVoiceEvent;
import events.EventRegistrar;
import testutil.ConnectedService;

/** Voice commands with voice enabled and the accessibility service connected as the program joins it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandsTest {
    private ConnectedService c;
    private EngineComponent engine;

    @Before
    public void setUp() throws Exception {
        c = new ConnectedService().meetRequisites();
        engine = c.entryPoint(EngineComponent.class);
        // Set before connect, so the service starts with voice commands on.
        engine.getPreferencesCommon().setVoiceCommandsEnabled(true);
        c.connect();
    }

    /** The recognizer hears the phrase; answers the global actions the service performed since the last call */
    private Object heard(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(phrase)));
        // Delivers the phrase as the only result to whichever recognizer was created last.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // Runs the work posted by the results callback before the actions are read.
        ShadowLooper.idleMainLooper();
        // Copied first because the shadow's list is cleared in place next; the copy is what the
        // call returns.
        ArrayList<Integer> performed = new ArrayList<>(shadowOf(c.service).getGlobalActionsPerformed());
        shadowOf(c.service).getGlobalActionsPerformed().clear();
        return performed;
    }

    /**
     * Typed as Object so assertEquals compares list contents: a list holding only
     * GLOBAL_ACTION_HOME.
     */
    private static final Object HOME = Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME);
    private static final Object NOTHING = Collections.emptyList();

    @Test
    public void listeningOverlayTakesTheHomeLabel_unknownPhraseChangesNothing() {
        // A shown overlay and an issued recognizer intent show that listening began on connect.
        assertTrue(engine.getOverlayView().isShown());
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
        // An unknown phrase yields an empty list, while both Home and home trigger the home
        // action, so case does not matter.
        assertEquals(NOTHING, heard("open the door"));
        assertEquals(HOME, heard("Home"));
        assertEquals(HOME, heard("home"));
    }

    /** Opens the configuration screen; recognition is running, so it first offers to disable it */
    private PreferenceFragment configurationScreenAfterDisabling() {
        VoicePreferencesActivity activity = Robolectric.setupActivity(VoicePreferencesActivity.class);
        // Recognition is running, so opening the screen raises a platform AlertDialog; its
        // negative button disables recognition, as the overlay check confirms.
        AlertDialog guard = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        guard.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(engine.getOverlayView().isShown());
        // Commits pending transactions so that the PreferenceFragment is in the content container
        // when it is looked up.
        activity.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void enableVoiceAgain() {
        // Posted on the shared registrar; idling lets the subscriber restart recognition before
        // the overlay check.
        EventRegistrar.getInstance().post(new EnableVoiceEvent());
        ShadowLooper.idleMainLooper();
        assertTrue(engine.getOverlayView().isShown());
    }

    @Test
    public void renamedOnTheConfigurationScreenTheNewLabelIsHeard_resetRestoresTheDefault() {
        PreferenceFragment screen = configurationScreenAfterDisabling();
        ((VoiceListPreference) screen.findPreference("voice_command_home")).setText("casa");
        // Re-enabling picks up the new label: afterwards home does nothing and Casa triggers the
        // home action.
        enableVoiceAgain();
        assertEquals(NOTHING, heard("home"));
        assertEquals(HOME, heard("Casa"));

        // Opening the screen again disables recognition once more, and the screen must show the
        // stored casa.
        screen = configurationScreenAfterDisabling();
        assertEquals("casa", ((VoiceListPreference) screen.findPreference("voice_command_home")).getText());
        Preference reset = screen.findPreference(screen.getString(R.string.key_voice_commands_reset_to_default));
        // Calls the click listener directly instead of clicking a view; the negative button of the
        // confirmation it raises is the one that resets.
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Reset puts back the default label home, which recognition uses again once voice is
        // re-enabled.
        assertEquals("home", ((VoiceListPreference) screen.findPreference("voice_command_home")).getText());
        enableVoiceAgain();
        assertEquals(NOTHING, heard("casa"));
        assertEquals(HOME, heard("home"));
    }

    @Test
    public void emptyNameOnTheConfigurationScreenIsRefused() {
        PreferenceFragment screen = configurationScreenAfterDisabling();
        VoiceListPreference home = (VoiceListPreference) screen.findPreference("voice_command_home");
        // Opens the preference's edit dialog through the preference screen.
        home.performClick(screen.getPreferenceScreen());
        home.getEditText().setText("");
        ((AlertDialog) home.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty entry is refused, and the stored label stays home.
        ShadowLooper.idleMainLooper();
        assertEquals("home", home.getText());
        enableVoiceAgain();
        // A blank phrase matches nothing, so no empty label took effect.
        assertEquals(NOTHING, heard(" "));
        assertEquals(HOME, heard("home"));
    }

    @Test
    public void configurationScreenCancelLeavesWithRecognitionRunning() {
        VoicePreferencesActivity activity = Robolectric.setupActivity(VoicePreferencesActivity.class);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Here the positive button leaves the screen: the activity finishes and the overlay stays
        // shown.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(engine.getOverlayView().isShown());
    }

    @Test
    public void referenceListsEveryCommandWithItsCurrentLabel() {
        ActivityController<VoiceCommandsReferenceActivity> controller =
                Robolectric.buildActivity(VoiceCommandsReferenceActivity.class).setup();
        TextView list = controller.get().findViewById(R.id.listVoiceCommands);
        // Each command's current label must appear in double quotes in the list text.
        for (VoiceCommandItem item : engine.getVoiceCommandManager().getCommands()) {
            assertTrue(list.getText().toString().contains("\"" + item.getLabel() + "\""));
        }
        // Writes straight to the default preferences file (package name plus _preferences),
        // bypassing the screen.
        c.app.getSharedPreferences(c.app.getPackageName() + "_preferences", 0).edit()
                .putString("voice_command_home", "casa").commit();
        ShadowLooper.idleMainLooper();
        // After pause and resume the list shows the new label casa in quotes.
        controller.pause().resume();
        assertTrue(list.getText().toString().contains("\"casa\""));
    }
}
