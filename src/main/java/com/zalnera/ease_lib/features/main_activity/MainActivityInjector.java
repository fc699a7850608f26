package com.zalnera.ease_lib.features.main_activity;

/**
 * HiltMainActivityBase casts the result of generatedComponent() to this type before injecting.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
