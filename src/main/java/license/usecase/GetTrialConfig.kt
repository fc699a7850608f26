package license.usecase

import app.purchase.PurchaseState
import billing2.TrialConfig
import io.reactivex.Scheduler
import io.reactivex.observers.DisposableObserver

/**
 * The trial settings of the remote configuration.
 */
class GetTrialConfig(private val purchaseState: PurchaseState) {

    /** The settings in force before the remote configuration answers. */
    fun latest(): TrialConfig = purchaseState.getCurrentProduct()

    /** Fetches the remote settings and delivers them to the observer on the given scheduler. */
    fun subscribe(observer: DisposableObserver<TrialConfig>, scheduler: Scheduler) {
        purchaseState.observeProducts().observeOn(scheduler).subscribe(observer)
    }
}
