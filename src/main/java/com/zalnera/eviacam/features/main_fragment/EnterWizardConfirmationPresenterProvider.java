package com.zalnera.eviacam.features.main_fragment;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class EnterWizardConfirmationPresenterProvider implements Factory<String> {
  public static String provide() {
    // The presenter class name is the key of its ViewModel map entry.
    return Preconditions.checkNotNullFromProvides(EnterWizardConfirmationPresenterName.presenterClassName());
  }

  @Override
  public String get() {
    return provide();
  }
}
