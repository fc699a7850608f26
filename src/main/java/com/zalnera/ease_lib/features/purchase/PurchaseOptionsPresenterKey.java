package com.zalnera.ease_lib.features.purchase;

import ce.d_2;

/**
 * Returns the name of {@link PurchaseOptionsPresenter} as its key.
 */
public final class PurchaseOptionsPresenterKey implements we.a_2 {
    public static String getKey() {
        // Derived from the name string, so the key changes whenever the name does.
        return d_2.d(PurchaseOptionsPresenterName.getName());
    }
}
