package com.zalnera.ease_lib.features.purchase;

/**
 * HiltPurchaseOptionsDialogBase casts the result of i() to this type before injecting.
 */
public interface PurchaseOptionsDialogInjector {
    void inject(PurchaseOptionsDialog purchaseOptionsDialog);
}
