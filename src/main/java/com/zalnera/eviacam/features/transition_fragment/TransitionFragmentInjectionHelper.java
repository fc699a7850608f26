package com.zalnera.eviacam.features.transition_fragment;

import app.launch.AppStateFactory;
import tracking.ScreenViewTracker;

public final class TransitionFragmentInjectionHelper {
  /**
   * Static setters write the fragment's fields directly, so those fields must remain
   * package-visible.
   */
  public static void assignRequisites(TransitionFragment target, AppStateFactory field) {
    target.requisites = field;
  }

  public static void assignScreenViewTracker(TransitionFragment target, ScreenViewTracker field) {
    target.screenViewTracker = field;
  }
}
