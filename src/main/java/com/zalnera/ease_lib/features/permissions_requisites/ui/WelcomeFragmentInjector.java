package com.zalnera.ease_lib.features.permissions_requisites.ui;

/**
 * HiltWelcomeFragmentBase casts the result of generatedComponent() to this type before injecting.
 */
public interface WelcomeFragmentInjector {
    void inject(WelcomeFragment welcomeFragment);
}
