/*
 * Declares the one method that injects dependencies into an AboutFragment.
 */
package com.zalnera.ease_lib.features.about.ui;

public interface AboutFragmentInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
