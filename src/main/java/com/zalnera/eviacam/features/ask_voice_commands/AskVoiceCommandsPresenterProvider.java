package com.zalnera.eviacam.features.ask_voice_commands;

import naming.NameEncoder;

import provider.Factory;

public final class AskVoiceCommandsPresenterProvider implements Factory {
  public static String presenterName() {
    // Returns the encoded form of the presenter class name string.
    return NameEncoder.encode(AskVoiceCommandsPresenterName.presenterClassName());
  }
}
