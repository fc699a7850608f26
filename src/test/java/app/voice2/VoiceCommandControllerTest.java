/*
 * Checks when the voice overlay hides. With a 5 s hide timeout stored before connecting, the
 * overlay outlasts the timeout while the engine runs. Once setEngineRunning(false) is called, it
 * is still shown after 4 s and gone after 6 s. Voice turned on later by an EnableVoiceEvent also
 * stays past the default timeout while the engine runs.
 */
package app.voice2;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.components.EngineComponent;
import appstate.AppState;
import events.EnableVoiceEvent;
import events.EventRegistrar;
import testutil.ConnectedService;

/** The voice overlay's timeout with the service connected as the program joins it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandControllerTest {

    @Test
    public void overlayStaysWhileThePointerRunsAndHidesAfterTheTimeoutOnceTheEngineStops() throws Exception {
        ConnectedService c = new ConnectedService().meetRequisites();
        EngineComponent engine = c.entryPoint(EngineComponent.class);
        engine.getPreferencesCommon().setVoiceCommandsEnabled(true);
        // Stored as a string of seconds in the default preferences file before connect, so it is
        // in effect from the start.
        c.app.getSharedPreferences(c.app.getPackageName() + "_preferences", 0).edit()
                .putString("voice_commands_hide_timeout", "5").commit();
        c.connect();
        AppState state = AppState.getInstance(c.app);
        assertTrue(state.isEngineRunning());
        // Idling 6 s, past the 5 s timeout, shows that a running engine keeps the overlay.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(engine.getOverlayView().isShown());

        // The countdown starts here: shown 4 s later, hidden after 2 s more, 6 s in all.
        state.setEngineRunning(false);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(engine.getOverlayView().isShown());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(engine.getOverlayView().isShown());
    }

    @Test
    public void voiceTurnedOnWhileThePointerRunsStaysPastTheTimeout() throws Exception {
        ConnectedService c = new ConnectedService().meetRequisites().connect();
        assertTrue(AppState.getInstance(c.app).isEngineRunning());
        EventRegistrar.getInstance().post(new EnableVoiceEvent());
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS); // the timeout defaults to 10 s
        assertTrue(c.entryPoint(EngineComponent.class).getOverlayView().isShown());
    }
}
