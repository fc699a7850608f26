package com.zalnera.ease_lib.features.premium_marketing;

/**
 * The fragment component implements this to inject PremiumFeatureFragment.
 */
public interface PremiumFeatureFragmentInjector {
  void injectPremiumFeatureFragment(PremiumFeatureFragment fragment);
}
