package com.zalnera.ease_lib.features.permissions_requisites.ui;

import ce.d_2;

/**
 * Returns the name of {@link CheckRequisitesViewModel} as its key.
 */
public final class CheckRequisitesViewModelKey implements we.a_2 {
    public static String getKey() {
        // Derived from the name string, so the key changes whenever that name changes.
        return d_2.d(CheckRequisitesViewModelName.getName());
    }
}
