/*
 * Returns the fully qualified EnterWizardConfirmationPresenter class name as a fixed string for
 * its provider.
 */
package com.zalnera.eviacam.features.main_fragment;

public final class EnterWizardConfirmationPresenterName {
  public static String presenterClassName() {
    return "com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationPresenter";
  }
}
