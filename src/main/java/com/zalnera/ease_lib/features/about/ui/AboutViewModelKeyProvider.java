/*
 * Dagger factory for the About view-model key string; get and the static provide return the same
 * value, checked for null.
 */
package com.zalnera.ease_lib.features.about.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutViewModelKeyProvider implements Factory<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AboutViewModelKey.getViewModelName());
  }

  @Override
  public String get() {
    return provide();
  }
}
