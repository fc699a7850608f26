/*
 * Exposes billing products, receipts and errors as Rx streams, plus the current product and a
 * premium-active StateFlow.
 */
package app.purchase

import billing2.Sale
import billing2.StoreSKUs
import billing2.TrialConfig
import kotlinx.coroutines.flow.StateFlow
import io.reactivex.Observable

interface PurchaseState {
    fun observeProducts(): Observable<TrialConfig>

    fun getCurrentProduct(): TrialConfig

    fun observeReceipts(): Observable<Sale>

    fun isPremiumActive(): StateFlow<Boolean>

    fun observeErrors(): Observable<StoreSKUs>
}
