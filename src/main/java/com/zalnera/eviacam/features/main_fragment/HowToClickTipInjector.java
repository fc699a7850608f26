/*
 * Declares the inject call for HowToClickTipFragment that the base class makes once on attach.
 */
package com.zalnera.eviacam.features.main_fragment;

public interface HowToClickTipInjector {
  void inject(HowToClickTipFragment fragment);
}
