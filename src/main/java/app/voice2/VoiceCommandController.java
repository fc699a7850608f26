/*
 * Shows and hides the voice-command overlay according to the accessibility-service state, the
 * stored voice-commands setting, whether the engine runs, and enable/disable events. The
 * constructor registers with the app state, the event registrar and the state notifier, and shows
 * the overlay at once if both the service and the setting are on. While the engine is idle, a hide
 * is posted on a main-thread Handler after the configured timeout. Each reschedule or cancel
 * removes the pending hide first, so at most one is ever queued.
 */
package app.voice2;

import android.os.Handler;
import android.os.Looper;

import app.voice.VoiceOverlay;
import app.voice.VoiceStateNotifier;

import org.greenrobot.eventbus.Subscribe;

import appstate.AppState;

import app.preferences.PreferencesCommon;

import org.greenrobot.eventbus.ThreadMode;

import events.DisableVoiceEvent;
import events.EnableVoiceEvent;
import events.EventRegistrar;

public class VoiceCommandController implements AppState.AppStateListener, VoiceStateNotifier.EnabledListener, VoiceStateNotifier.RefreshListener {

    private final PreferencesCommon settings;
    private final VoiceStateNotifier stateNotifier;
    private final AppState appState;
    private final VoiceOverlay presenter;

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.hide();
        }
    };

    VoiceCommandController(VoiceOverlay pPresenter, PreferencesCommon settings, EventRegistrar eventRegistrar, VoiceStateNotifier pSource, AppState appState) {
        presenter = pPresenter;
        this.settings = settings;
        stateNotifier = pSource;
        this.appState = appState;

        appState.addListener(this);
        eventRegistrar.register(this);
        pSource.addRefreshListener(this);
        pSource.addEnabledListener(this);

        if (appState.isA11yServiceEnabled() && settings.isVoiceCommandsEnabled()) {
            start();
        }
    }

    /**
     * A running engine keeps the overlay up; only an idle engine starts the hide countdown.
     */
    private void start() {
        presenter.show();
        if (!appState.isEngineRunning()) {
            scheduleHide();
        }
    }

    private void scheduleHide() {
        // Clearing first restarts the countdown rather than queuing a second hide. A setting of 5
        // gives 5000 ms, while 0 or less posts nothing, so the overlay stays shown.
        mainHandler.removeCallbacks(hideRunnable);
        // seconds to milliseconds
        int timeout = settings.getHideTimeoutSeconds() * 1000;
        if (timeout > 0) {
            mainHandler.postDelayed(hideRunnable, timeout);
        }
    }

    private void stop() {
        cancelHide();
        presenter.hide();
    }

    private void cancelHide() {
        mainHandler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onA11yServiceChanged(boolean pEnabled) {
        // Turning the service off hides the overlay whatever the setting; turning it on shows it
        // only if voice commands are enabled.
        if (!pEnabled) {
            stop();
        } else if (settings.isVoiceCommandsEnabled()) {
            start();
        }
    }

    @Override
    public void onEngineRunningChanged(boolean running) {
        // Only the hide timer changes here; the overlay is neither shown nor hidden directly.
        if (stateNotifier.isEnabled()) {
            if (running) {
                mainHandler.removeCallbacks(hideRunnable);
            } else {
                scheduleHide();
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        // Disabling only cancels the pending hide and leaves the overlay as it is.
        if (isEnabled) {
            if (!appState.isEngineRunning()) {
                scheduleHide();
            }
        } else {
            cancelHide();
        }
    }

    @Override
    public void onRefresh() {
        // Each refresh restarts the countdown while the engine is idle.
        if (!appState.isEngineRunning()) {
            scheduleHide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disableVoiceCommands(DisableVoiceEvent pEvent) {
        // The setting is saved first, so a later onA11yServiceChanged(true) will not show the
        // overlay again.
        settings.setVoiceCommandsEnabled(false);
        stop();
    }

    public void attachListener(VoiceOverlay.Listener pListener) {
        presenter.setListener(pListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enableVoiceCommands(EnableVoiceEvent pEvent) {
        // Saves the enabled setting, then shows the overlay through start.
        settings.setVoiceCommandsEnabled(true);
        start();
    }

    @Override
    public void onMinimizedChanged(boolean pMinimized) {
        // NO-OP
    }
}
