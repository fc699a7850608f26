package com.zalnera.eviacam.features.main_fragment;

import naming.NameEncoder;

import provider.Factory;

public final class EnterWizardConfirmationPresenterProvider implements Factory {
  public static String presenterName() {
    // Returns the encoded form of the presenter class name string.
    return NameEncoder.encode(EnterWizardConfirmationPresenterName.presenterClassName());
  }
}
