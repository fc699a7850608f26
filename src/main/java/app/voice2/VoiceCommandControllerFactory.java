/*
 * Public static entry point for building a VoiceCommandController, whose constructor is visible
 * only inside app.voice2.
 */
package app.voice2;

import app.voice.VoiceOverlay;
import app.voice.VoiceStateNotifier;

import appstate.AppState;

import app.preferences.PreferencesCommon;

import events.EventRegistrar;

public final class VoiceCommandControllerFactory {

    /**
     * Building the controller registers its listeners and may show the overlay immediately.
     */
    public static VoiceCommandController create(VoiceOverlay pPresenter, PreferencesCommon pSettings, EventRegistrar eventRegistrar, VoiceStateNotifier pSource, AppState pAppState) {
        return new VoiceCommandController(pPresenter, pSettings, eventRegistrar, pSource, pAppState);
    }

}
