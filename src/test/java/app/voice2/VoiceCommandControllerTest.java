package app.voice2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;

import app.preferences.PreferencesCommon;
import app.util2.ScopeProvider;
import app.voice.OverlayView;
import app.voice.VoiceCommandManager;
import app.voice.VoicePreferences;
import app.voice.VoiceStateNotifier;
import appstate.AppState;
import appstate.AppStateRepository;
import events.EventRegistrar;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCommandControllerTest {

    @Test
    public void enabledVoiceListensHidesAfterTimeoutAndFollowsTheSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("voice_commands_hide_timeout", "5").commit();
        PreferencesCommon common = new PreferencesCommon(app, prefs);
        common.setVoiceCommandsEnabled(true);
        CoroutineScope main = CoroutineScopeKt.MainScope();
        AppState appState = new AppState(new AppStateRepository(), new ScopeProvider() {
            @Override
            public CoroutineScope getScope() {
                return main;
            }
        });
        appState.setA11yServiceEnabled(true);
        appState.setEngineRunning(true);
        VoiceStateNotifier state = new VoiceStateNotifier();
        OverlayView overlay = new OverlayView(app,
                new VoiceCommandManager(app, new VoicePreferences(app, prefs)), state, EventRegistrar.getInstance());

        VoiceCommandController controller =
                VoiceCommandControllerFactory.create(overlay, common, EventRegistrar.getInstance(), state, appState);
        assertTrue(overlay.isShown());
        assertTrue(state.isEnabled());
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(overlay.isShown());

        controller.enableVoiceCommands(null);
        assertTrue(overlay.isShown());
        controller.disableVoiceCommands(null);
        assertFalse(overlay.isShown());
        assertFalse(state.isEnabled());
        assertFalse(common.isVoiceCommandsEnabled());
    }
}
