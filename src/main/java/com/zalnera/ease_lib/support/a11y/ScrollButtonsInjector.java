package com.zalnera.ease_lib.support.a11y;

public final class ScrollButtonsInjector {
  /**
   * Writes the controller field directly, replacing any controller already set.
   */
  public static void injectController(AccessibilityServiceExt service, ScrollButtonsController controller) {
    service.scrollButtonsController = controller;
  }
}
