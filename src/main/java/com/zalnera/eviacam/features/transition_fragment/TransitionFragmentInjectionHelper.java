/*
 * Static setters that store the requisites factory and the analytics tracker into a
 * TransitionFragment's fields, for an injector to call.
 */
package com.zalnera.eviacam.features.transition_fragment;

import app.launch.RequisitesFactory;
import analytics.Analytics;

public final class TransitionFragmentInjectionHelper {
  public static void injectGetRequisites(TransitionFragment target, RequisitesFactory field) {
    target.getRequisites = field;
  }

  public static void injectScreenViewTracker(TransitionFragment target, Analytics field) {
    target.screenViewTracker = field;
  }
}
