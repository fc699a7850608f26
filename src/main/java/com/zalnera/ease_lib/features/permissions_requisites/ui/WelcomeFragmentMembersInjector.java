package com.zalnera.ease_lib.features.permissions_requisites.ui;

public final class WelcomeFragmentMembersInjector {
    public static void injectRequisitesUi(WelcomeFragment instance, WelcomePresenter presenter) {
        // The field is assigned directly, with no null check. A later call replaces the earlier
        // presenter.
        instance.thePresenter = presenter;
    }
}
