package com.zalnera.ease_lib.features.purchase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the name of {@link PurchaseOptionsPresenter} as its key.
 */
public final class PurchaseOptionsPresenterKey implements Factory<String> {
    public static String provide() {
        // Derived from the name string, so the key changes whenever the name does.
        return Preconditions.checkNotNullFromProvides(PurchaseOptionsPresenterName.getName());
    }

    @Override
    public String get() {
        return provide();
    }
}
