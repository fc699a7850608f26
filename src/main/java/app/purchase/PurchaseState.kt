package app.purchase

import billing2.Sale
import billing2.StoreSKUs
import billing2.TrialConfig
import kotlinx.coroutines.flow.StateFlow
import reactive.EventStream

interface PurchaseState {
    fun observeProducts(): EventStream<TrialConfig?>

    val currentProduct: TrialConfig?

    fun observeReceipts(): EventStream<Sale?>

    /**
     * The property and its current value can both be null, so callers handle two levels.
     */
    val isPremiumActive: StateFlow<Boolean?>?

    fun observeErrors(): EventStream<StoreSKUs?>
}
