package com.zalnera.ease_lib.support.a11y;

/**
 * The Hilt component returned by generatedComponent() must implement this, or the cast fails.
 */
public interface AccessibilityInjector {
    void inject(AccessibilityServiceExt service);
}
