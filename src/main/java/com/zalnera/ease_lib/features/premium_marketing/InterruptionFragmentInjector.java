package com.zalnera.ease_lib.features.premium_marketing;

/**
 * The fragment component implements this to inject InterruptionFragment.
 */
public interface InterruptionFragmentInjector {
  void injectInterruptionFragment(InterruptionFragment fragment);
}
