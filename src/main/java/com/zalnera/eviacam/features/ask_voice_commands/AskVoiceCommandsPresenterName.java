/*
 * Supplies the fully qualified AskVoiceCommandsShowReferencePresenter class name as a constant
 * string for AskVoiceCommandsPresenterProvider.
 */
package com.zalnera.eviacam.features.ask_voice_commands;

public final class AskVoiceCommandsPresenterName {
  public static String presenterClassName() {
    return "com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferencePresenter";
  }
}
