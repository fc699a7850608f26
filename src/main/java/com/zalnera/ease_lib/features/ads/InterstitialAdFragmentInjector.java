/*
 * Declares the one method that injects dependencies into an InterstitialAdFragment.
 */
package com.zalnera.ease_lib.features.ads;

public interface InterstitialAdFragmentInjector {
  void injectInterstitialAdFragment(InterstitialAdFragment interstitialAdFragment);
}
