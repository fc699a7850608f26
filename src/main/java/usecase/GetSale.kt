package usecase

import app.purchase.PurchaseState
import billing2.Sale
import io.reactivex.Scheduler
import io.reactivex.observers.DisposableObserver

/**
 * The sale of the remote configuration, delivered on the given scheduler.
 */
class GetSale(private val purchaseState: PurchaseState) {
    fun execute(observer: DisposableObserver<Sale>, scheduler: Scheduler) {
        purchaseState.observeReceipts().observeOn(scheduler).subscribe(observer)
    }
}
