package com.zalnera.ease_lib.features.about.ui;

import checks.ProvidesChecks;
import provision.Factory;

public final class AboutViewModelKeyProvider implements Factory {
  /**
   * Wraps the constant name in a not-null check so that a null key fails where it is provided.
   */
  public static String getViewModelKey() {
    return ProvidesChecks.checkNotNullFromProvides(AboutViewModelKey.getViewModelName());
  }
}
