/*
 * Supplies a fixed fully qualified class-name string that serves as a view-model key.
 */
package com.zalnera.ease_lib.features.ads;

public final class InterstitialAdViewModelKey {
  public static String getViewModelName() {
    return "com.zalnera.ease_lib.features.ads.InterstitialAdViewModel";
  }
}
