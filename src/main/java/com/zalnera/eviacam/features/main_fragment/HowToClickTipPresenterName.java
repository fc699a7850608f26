/*
 * Returns the fully qualified HowToClickTipPresenter class name as a constant for its provider.
 */
package com.zalnera.eviacam.features.main_fragment;

public final class HowToClickTipPresenterName {
  public static String presenterClassName() {
    return "com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenter";
  }
}
