/*
 * Component contract that HiltErrorActivityBase casts the generated component to for injection.
 */
package com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity;

public interface ErrorActivityInjector {
    void inject(ErrorActivity activity);
}
