package com.zalnera.eviacam.features.main_fragment;

import navigation.StartNavigator;

public final class WizardSuggestionFragmentInjector {
  public static void injectServiceNavigator(WizardSuggestionFragment wizardSuggestionFragment,
      StartNavigator presenter) {
    // Writes the navigator straight into the fragment's field. The parameter called presenter
    // holds a StartNavigator.
    wizardSuggestionFragment.navigatorImpl = presenter;
  }
}
