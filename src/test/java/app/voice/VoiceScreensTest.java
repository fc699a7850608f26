package app.voice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.voice.ui.view.activity.VoiceCommandsReferenceActivity;
import com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.preferences.VoiceListPreference;
import app.components.EngineComponent;
import dagger.hilt.EntryPoints;

@RunWith(RobolectricTestRunner.class)
public class VoiceScreensTest {
    private SharedPreferences prefs;
    private VoiceCommandManager manager;
    private OverlayView overlay;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        EngineComponent engine = EntryPoints.get(app, EngineComponent.class);
        manager = engine.getGestureDetector();
        overlay = engine.getOverlayView();
    }

    private PreferenceFragment openConfiguration() {
        VoicePreferencesActivity activity = Robolectric.setupActivity(VoicePreferencesActivity.class);
        activity.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void renameOnConfigurationScreenThenResetToDefaults() {
        PreferenceFragment screen = openConfiguration();
        VoiceListPreference home = (VoiceListPreference) screen.findPreference("voice_command_home");
        assertEquals("home", home.getText());

        home.setText("casa");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VoiceCommands.Command.HOME, manager.findCommand("casa").getCommand());
        assertNull(manager.findCommand("home"));

        Preference reset = screen.findPreference(screen.getString(R.string.key_voice_commands_reset_to_default));
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("home", home.getText());
        assertEquals(VoiceCommands.Command.HOME, manager.findCommand("home").getCommand());
        assertNull(manager.findCommand("casa"));
    }

    @Test
    public void runningRecognitionIsOfferedToDisableFirst() {
        overlay.show();
        openConfiguration();
        AlertDialog guard = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(guard.isShowing());
        guard.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlay.isShown());
    }

    @Test
    public void referenceListsEveryCommandWithItsCurrentLabel() {
        ActivityController<VoiceCommandsReferenceActivity> controller =
                Robolectric.buildActivity(VoiceCommandsReferenceActivity.class).setup();
        TextView list = controller.get().findViewById(R.id.listVoiceCommands);
        for (VoiceCommandItem item : manager.getCommands()) {
            assertTrue(list.getText().toString().contains("\"" + item.getLabel() + "\""));
        }
        prefs.edit().putString("voice_command_home", "casa").commit();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertTrue(list.getText().toString().contains("\"casa\""));
    }
}
