/*
 * Static setters that write the two package-private fields of WizardConfirmationActivity, so
 * injection can assign the AppState monitor and the voice state notifier. Both must have run
 * before the activity's onResume dereferences them.
 */
package com.zalnera.eviacam.features.wizard.view.activity;

import appstate.AppState;
import app.voice.VoiceStateNotifier;

/**
 * Setters for the fields injected into WizardConfirmationActivity
 */
public final class WizardConfirmationInjector {
    public static void injectAppStateManager(WizardConfirmationActivity instance,
                                             AppState serviceStatusMonitor) {
        instance.serviceStatusMonitor = serviceStatusMonitor;
    }

    public static void injectVoiceState(WizardConfirmationActivity instance,
                                        VoiceStateNotifier voiceState) {
        instance.voiceState = voiceState;
    }
}
