/*
 * Sets ErrorActivity's package-private appInfo field, replacing any earlier value.
 */
package com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity;

import app.util2.AppInfo;

public final class ErrorActivityFieldInjector {
  public static void injectAppInfo(ErrorActivity activity, AppInfo appInfo) {
    activity.appInfo = appInfo;
  }
}
