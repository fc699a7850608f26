/*
 * Declares the inject call for StopConfirmationFragment that its base class makes once on attach.
 */
package com.zalnera.eviacam.features.main_fragment;

public interface StopConfirmationInjector {
  void inject(StopConfirmationFragment fragment);
}
