package app.voice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.menu.gesture.GestureAction;
import app.menu.gesture.HomeCommand;
import events.EventRegistrar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCommandsTest {
    private final List<Object> posted = new ArrayList<>();
    private VoicePreferences voicePreferences;
    private VoiceCommandManager manager;
    private VoiceStateNotifier state;
    private OverlayView overlay;

    @Subscribe
    public void onCommand(GestureAction command) {
        posted.add(command);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        voicePreferences = new VoicePreferences(app, prefs);
        manager = new VoiceCommandManager(app, voicePreferences);
        state = new VoiceStateNotifier();
        overlay = new OverlayView(app, manager, state, EventRegistrar.getInstance());
        EventRegistrar.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventRegistrar.getInstance().unregister(this);
    }

    private void hear(String... phrases) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    @Test
    public void spokenLabelPostsTheMenuCommandWhileListening() {
        overlay.show();
        assertTrue(overlay.isShown());
        assertTrue(state.isEnabled());
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

        hear("open the door");
        assertTrue(posted.isEmpty());
        hear("HOME");
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof HomeCommand);

        overlay.stop();
        assertFalse(state.isEnabled());
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
    }

    @Test
    public void renamedLabelReplacesTheOldOneUntilReset() {
        VoiceCommandItem home = null;
        for (VoiceCommandItem item : manager.getCommands()) {
            if (item.getCommand() == VoiceCommands.Command.HOME) home = item;
        }
        voicePreferences.saveCommands(manager.getCommands(), false);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(VoicePreferences.keyFor(home), "casa").commit();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(home, manager.findCommand("Casa"));
        assertNull(manager.findCommand("home"));

        manager.restoreDefaults();
        voicePreferences.saveCommands(manager.getCommands(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, manager.findCommand("home"));
        assertNull(manager.findCommand("casa"));
    }
}
