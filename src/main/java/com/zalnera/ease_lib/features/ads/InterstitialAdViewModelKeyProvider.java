/*
 * Dagger factory for the interstitial ad view-model key string; get delegates to the static
 * provide, which checks it for null.
 */
package com.zalnera.ease_lib.features.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterstitialAdViewModelKeyProvider implements Factory<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InterstitialAdViewModelKey.getViewModelName());
  }

  @Override
  public String get() {
    return provide();
  }
}
