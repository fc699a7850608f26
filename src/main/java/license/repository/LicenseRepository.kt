/*
 * Contract for purchases and licenses: it starts a purchase from an Activity and exposes a
 * nullable purchase list as a StateFlow, refresh and error events as SharedFlows, and product
 * offers as an Rx Single.
 */
package license.repository

import android.app.Activity
import billing2.Product
import billing2.ProductOffers
import billing2.Purchase2
import billing2.PurchaseResult
import io.reactivex.Single
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface LicenseRepository {

    fun launchPurchase(activity: Activity, product: Product)

    fun getProducts(): StateFlow<List<Purchase2>?>

    fun getRefreshEvents(): SharedFlow<Unit>

    fun getLicenseUpdates(): Single<ProductOffers>

    fun getErrors(): SharedFlow<PurchaseResult>
}
