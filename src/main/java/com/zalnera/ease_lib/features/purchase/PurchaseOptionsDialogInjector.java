package com.zalnera.ease_lib.features.purchase;

/**
 * HiltPurchaseOptionsDialogBase casts the result of generatedComponent() to this type before injecting.
 */
public interface PurchaseOptionsDialogInjector {
    void inject(PurchaseOptionsDialog purchaseOptionsDialog);
}
