package com.zalnera.eviacam.features.ask_voice_commands;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AskVoiceCommandsPresenterProvider implements Factory<String> {
  public static String provide() {
    // The presenter class name is the key of its ViewModel map entry.
    return Preconditions.checkNotNullFromProvides(AskVoiceCommandsPresenterName.presenterClassName());
  }

  @Override
  public String get() {
    return provide();
  }
}
