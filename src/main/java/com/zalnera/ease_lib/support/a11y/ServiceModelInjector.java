package com.zalnera.ease_lib.support.a11y;

public final class ServiceModelInjector {
  /**
   * Writes the service model field directly, replacing any controller already set.
   */
  public static void injectController(AccessibilityServiceExt service, ServiceModel controller) {
    service.serviceModel = controller;
  }
}
