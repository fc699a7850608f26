/*
 * Sets a StartFragment's navigatorImpl field to the supplied StartNavigator for an injector.
 */
package com.zalnera.eviacam.features.start_fragment;

import navigation.StartNavigator;

public final class StartFragmentInjectionHelper {
  public static void injectServiceNavigator(StartFragment target, StartNavigator field) {
    target.navigatorImpl = field;
  }
}
