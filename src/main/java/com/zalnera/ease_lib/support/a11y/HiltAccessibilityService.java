/*
 * Abstract accessibility service base that lazily builds one Hilt service component manager and
 * injects the service from it exactly once, during onCreate before the platform's own onCreate
 * runs. The generated component is cast to AccessibilityInjector and the service to
 * AccessibilityServiceExt, so a subclass must be an AccessibilityServiceExt. The constructor is
 * package-private, so only classes in this package can extend it.
 */
package com.zalnera.ease_lib.support.a11y;

import android.accessibilityservice.AccessibilityService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAccessibilityService extends AccessibilityService
    implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltAccessibilityService() {}

  /** Creates and returns the Hilt component manager struct. */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /** Gets the component manager which tracks the Hilt component. */
  public final ServiceComponentManager getComponentManager() {
    // Double-checked locking on a volatile field: the unsynchronized read avoids locking once set,
    // and the second check stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    // The flag is set before injecting, so a repeated call never injects twice, even if the first
    // injection throws.
    if (!injected) {
      injected = true;
      ((AccessibilityInjector) generatedComponent()).inject(UnsafeCasts.<AccessibilityServiceExt>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injecting before super.onCreate makes injected fields ready for any code that super.onCreate
    // reaches.
    inject();
    super.onCreate();
  }
}
