/*
 * Static setters that fill the activity's package-private service fields. They must run before
 * VoicePreferencesActivity.onResume reads serviceState.
 */
package com.zalnera.eviacam.features.voice.ui.view.activity;

import app.voice.VoiceOverlay;
import app.voice.VoiceStateNotifier;

/**
 * Injector methods for VoicePreferencesActivity
 */
public final class VoicePreferencesInjectors {
    public static void injectVoiceController(VoicePreferencesActivity activity, VoiceOverlay ov) {
        activity.serviceController = ov;
    }

    public static void injectVoiceState(VoicePreferencesActivity activity, VoiceStateNotifier sn) {
        activity.serviceState = sn;
    }
}
