package com.zalnera.eviacam.features.voice.ui.view.activity;

/**
 * VoiceActivityBase casts its component to this type to inject the activity.
 */
public interface VoicePreferencesInjector {
  /** Injects dependencies into the given activity. */
  void injectVoicePreferences(VoicePreferencesActivity activity);
}
