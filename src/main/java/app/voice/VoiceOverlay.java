/*
 * Ties a small indicator window to a continuous SpeechRecognizer session. show adds the window and
 * starts listening, and each result or ordinary error starts a new listen while the window exists.
 * Phrases are matched through VoiceCommandManager, the matching gesture is posted on the
 * EventRegistrar bus, and VoiceStateNotifier is told when listening turns on or off and after each
 * command.
 */
package app.voice;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.eva_facial_mouse.R;

import java.util.ArrayList;

import events.EventRegistrar;

/**
 * The voice commands overlay: while shown, an indicator sits on screen and Android's speech
 * recognizer listens; a recognized label posts its command on the app's bus, as the action
 * menu would. Anything else is ignored and listening goes on.
 */
public class VoiceOverlay implements RecognitionListener {

    /** Told when speech recognition is refused (no microphone permission) */
    public interface Listener {
        void onVoiceCommandsDenied();
    }

    private final Context context;
    private final VoiceCommandManager commandManager;
    private final VoiceStateNotifier state;
    private final EventRegistrar bus;
    private final WindowManager windowManager;
    /**
     * This is non-null exactly while the overlay is shown. isShown and every restart of listening
     * test it.
     */
    private View indicator;
    /**
     * Created on the first show and kept across hide, so a later show reuses it. Only stop
     * destroys it.
     */
    private SpeechRecognizer recognizer;
    private Listener listener;

    public VoiceOverlay(Context context, VoiceCommandManager commandManager,
                       VoiceStateNotifier state, EventRegistrar bus) {
        this.context = context;
        this.commandManager = commandManager;
        this.state = state;
        this.bus = bus;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isShown() {
        return indicator != null;
    }

    /** Shows the indicator and starts listening */
    public void show() {
        // A second show while already shown does nothing, so the window is never added twice.
        if (indicator != null) return;
        indicator = new View(context);
        indicator.setBackgroundResource(R.drawable.voice_indicator);
        int size = context.getResources().getDimensionPixelSize(R.dimen.voice_indicator_size);
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and TYPE_PHONE is used before
        // that. Because it is not focusable and not touchable, the indicator never takes keys or
        // touches from the app below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(indicator, lp);

        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        listen();
        state.setEnabled(true);
    }

    /** Removes the indicator and stops listening */
    public void hide() {
        if (indicator == null) return;
        windowManager.removeView(indicator);
        indicator = null;
        // Any late result or error now finds indicator null and does not restart listening.
        if (recognizer != null) recognizer.cancel();
        state.setEnabled(false);
    }

    /** Hides and releases the recognizer */
    public void stop() {
        hide();
        if (recognizer != null) {
            // A destroyed recognizer cannot be reused, so the field is cleared and the next show
            // creates a new one.
            recognizer.destroy();
            recognizer = null;
        }
    }

    private void listen() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model lets the recognizer return any text; matching against the labels is
        // done in onResults.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        recognizer.startListening(intent);
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> phrases = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (phrases != null) {
            // Phrases are tried in the recognizer's order, each trimmed. The first one that names
            // a command wins, so at most one command is posted per result.
            for (String phrase : phrases) {
                VoiceCommandItem item = commandManager.findCommand(phrase.trim());
                if (item != null) {
                    bus.post(item.getCommand().createAction());
                    state.notifyRefresh();
                    break;
                }
            }
        }
        // The session ends after each result, so listening must be restarted to keep going. It is
        // not restarted once the overlay is hidden.
        if (indicator != null) listen();
    }

    @Override
    public void onError(int error) {
        if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            // Without permission a restart would fail again at once, so the recognizer is released
            // and the overlay hidden before the listener is told.
            stop();
            if (listener != null) listener.onVoiceCommandsDenied();
        } else if (indicator != null) {
            // No match, silence or a busy recognizer: keep listening
            listen();
        }
    }

    /**
     * The remaining callbacks are required by RecognitionListener and are left empty.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
