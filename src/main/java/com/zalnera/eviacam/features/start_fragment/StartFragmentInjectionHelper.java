package com.zalnera.eviacam.features.start_fragment;

import navigator.StartNavigator;

public final class StartFragmentInjectionHelper {
  /**
   * Writes navigatorImpl directly, so that field must stay package-visible.
   */
  public static void assignFragmentField(StartFragment target, StartNavigator field) {
    target.navigatorImpl = field;
  }
}
