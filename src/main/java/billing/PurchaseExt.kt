/*
 * Holds a Purchase2 together with a billing library Purchase as one value.
 */
package billing

import billing2.Purchase2
import com.android.billingclient.api.Purchase

data class PurchaseExt(val purchase: Purchase2, val googlePurchase: Purchase)
