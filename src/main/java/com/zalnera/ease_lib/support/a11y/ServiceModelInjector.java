package com.zalnera.ease_lib.support.a11y;

public final class ServiceModelInjector {
  /**
   * Writes the service model field directly, replacing any model already set.
   */
  public static void injectServiceModel(AccessibilityServiceExt service, ServiceModel serviceModel) {
    service.serviceModel = serviceModel;
  }
}
