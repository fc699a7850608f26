package com.zalnera.ease_lib.features.permissions_requisites.ui;

/**
 * HiltCheckRequisitesFragmentBase casts the result of generatedComponent() to this type before injecting.
 */
public interface CheckRequisitesFragmentInjector {
    void inject(CheckRequisitesFragment checkRequisitesFragment);
}
