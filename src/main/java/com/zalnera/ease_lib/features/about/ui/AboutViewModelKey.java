/*
 * Supplies a fixed fully qualified class-name string that serves as a view-model key.
 */
package com.zalnera.ease_lib.features.about.ui;

public final class AboutViewModelKey {
  public static String getViewModelName() {
    return "com.zalnera.ease_lib.features.about.ui.AboutViewModel";
  }
}
