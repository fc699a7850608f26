package com.zalnera.eviacam.features.main_fragment;

import com.zalnera.eviacam.init.AppStartup;

import geometry2.ClickPreferences;

import provider.Factory;

public final class HowToClickTipPresenterFactory implements Factory {
  /**
   * Builds a new presenter on every call. Placed in this package because the presenter's
   * constructor is package-private.
   */
  public static HowToClickTipPresenter create(ClickPreferences clickPreferences,
      AppStartup appInitializer) {
    return new HowToClickTipPresenter(clickPreferences, appInitializer);
  }
}
