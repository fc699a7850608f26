package com.zalnera.eviacam.features.main_fragment;

import navigation.StartNavigator;

public final class WizardSuggestionFragmentInjector {
  public static void injectServiceNavigator(WizardSuggestionFragment wizardSuggestionFragment,
      StartNavigator navigator) {
    // Writes the navigator straight into the fragment's field.
    wizardSuggestionFragment.navigatorImpl = navigator;
  }
}
