/*
 * Declares the inject call that the fragment base makes once, through its component, on attach.
 */
package com.zalnera.eviacam.features.ask_voice_commands;

public interface AskVoiceCommandsShowReferenceInjector {
  void inject(AskVoiceCommandsShowReferenceFragment fragment);
}
