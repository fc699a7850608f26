package license.repository

import android.app.Activity
import billing2.Product
import billing2.ProductOffers
import billing2.Purchase2
import billing2.PurchaseResult
import de.i_2
import uf.q_2
import uf.u_2

/**
 * launchPurchase needs an Activity; the getters expose purchases, refresh events, offers and
 * errors.
 */
interface LicenseRepository {

    fun launchPurchase(activity: Activity, product: Product)

    fun getProducts(): u_2<List<Purchase2>>

    fun getRefreshEvents(): q_2<Unit>

    fun getLicenseUpdates(): i_2<ProductOffers>

    fun getErrors(): q_2<PurchaseResult>
}
