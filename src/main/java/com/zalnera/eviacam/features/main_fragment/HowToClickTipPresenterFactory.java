/*
 * Builds a HowToClickTipPresenter from its two dependencies through a public static method, since
 * the constructor is package-private.
 */
package com.zalnera.eviacam.features.main_fragment;

import com.zalnera.eviacam.init.AppStartup;

import tips.TipsState;

public final class HowToClickTipPresenterFactory {
  public static HowToClickTipPresenter create(TipsState tipsState,
      AppStartup appInitializer) {
    return new HowToClickTipPresenter(tipsState, appInitializer);
  }
}
