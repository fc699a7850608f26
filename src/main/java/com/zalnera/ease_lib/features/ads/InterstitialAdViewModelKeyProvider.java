package com.zalnera.ease_lib.features.ads;

import checks.ProvidesChecks;
import provision.Factory;

public final class InterstitialAdViewModelKeyProvider implements Factory {
  /**
   * Wraps the constant name in a not-null check so that a null key fails where it is provided.
   */
  public static String getViewModelKey() {
    return ProvidesChecks.checkNotNullFromProvides(InterstitialAdViewModelKey.getViewModelName());
  }
}
