/*
 * Declares the inject call for WizardSuggestionFragment that the base class makes once on attach.
 */
package com.zalnera.eviacam.features.main_fragment;

public interface WizardSuggestionInjector {
  void inject(WizardSuggestionFragment fragment);
}
