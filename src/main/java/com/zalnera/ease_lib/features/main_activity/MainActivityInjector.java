package com.zalnera.ease_lib.features.main_activity;

/**
 * HiltMainActivityBase casts the result of i() to this type before injecting.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
