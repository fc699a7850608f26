package com.zalnera.ease_lib.features.purchase;

/**
 * Returns the fully qualified name for the {@link PurchaseOptionsPresenter}.
 */
public final class PurchaseOptionsPresenterName {
    public static String getName() {
        // Must equal the presenter's fully qualified name. Moving or renaming the class requires
        // updating it.
        return "com.zalnera.ease_lib.features.purchase.PurchaseOptionsPresenter";
    }
}
