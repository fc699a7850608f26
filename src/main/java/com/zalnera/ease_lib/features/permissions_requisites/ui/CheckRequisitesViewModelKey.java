package com.zalnera.ease_lib.features.permissions_requisites.ui;

import dagger.internal.Preconditions;

/**
 * Returns the name of {@link CheckRequisitesViewModel} as its key.
 */
public final class CheckRequisitesViewModelKey implements dagger.internal.Factory<String> {
    public static String provide() {
        // The class name is the key of its ViewModel map entry.
        return Preconditions.checkNotNullFromProvides(CheckRequisitesViewModelName.getName());
    }

    @Override
    public String get() {
        return provide();
    }
}
