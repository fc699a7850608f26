/*
 * Turns Play Billing SkuDetails into Product values and wraps the listener-based purchase query as
 * a suspend call. The primary and secondary mappings differ only in which SKU list they pass:
 * validSkus or purchasable. Both go through toProduct, which sets the license term and trial days.
 * Both return null when the StoreSKUs or the chosen list is missing, or when a subscription SKU is
 * in neither the monthly nor the yearly list.
 */
package billing

import app.util2.toApproxDays
import billing2.Product
import billing2.SKUs
import billing2.StoreSKUs
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import java.time.Period
import java.time.format.DateTimeParseException
import kotlinx.coroutines.suspendCancellableCoroutine

fun SkuDetails.toPrimaryProduct(secondarySkus: StoreSKUs?) = findPrimaryInfo(secondarySkus)

fun SkuDetails.toSecondaryProduct(secondarySkus: StoreSKUs?) = findSecondaryInfo(secondarySkus)

/**
 * Suspends until the listener fires, then resumes with the result code and purchase list together.
 */
suspend fun BillingClient.queryPurchases(type: String): Pair<BillingResult, List<Purchase>> =
        suspendCancellableCoroutine {

            this.queryPurchasesAsync(type, PurchasesResponseListener { billingResult, purchases ->
                it.resumeWith(Result.success(Pair(billingResult, purchases)))
            })
        }


// contains mapping logic

private fun SkuDetails.findSecondaryInfo(secondarySkus: StoreSKUs?): Product? = secondarySkus?.purchasable?.let {
    toProduct(it)
}

private fun SkuDetails.findPrimaryInfo(secondarySkus: StoreSKUs?): Product? = secondarySkus?.validSkus?.let {
    toProduct(it)
}

private fun SkuDetails.toProduct(skus: SKUs): Product? {
    // Any "inapp" SKU counts as a one-time purchase with term 0, even if it is missing from every
    // SKU list.
    val isConsumable = type == "inapp"

    // license term in months, 0 for one-time purchases
    val licenseTerm = when {
        isConsumable -> 0
        // The monthly list is checked first, so a SKU listed as both monthly and yearly gets a
        // term of 1.
        skus.monthlySubscriptions.contains(sku) -> 1
        skus.yearlySubscriptions.contains(sku) -> 12
        else -> return null
    }

    val daysForTrial = when {
        // Trials apply only to subscriptions; a trial string that is not an ISO-8601 period gives
        // 0 days instead of throwing.
        licenseTerm == 0 || freeTrialPeriod.isEmpty() -> 0
        else -> try {
            Period.parse(freeTrialPeriod).toApproxDays()
        } catch (e: DateTimeParseException) {
            0
        }
    }

    return Product(
            sku,
            title,
            priceAmountMicros,
            price,
            daysForTrial,
            licenseTerm)

}
