/*
 * Each execute() subscribes its observer to the repository's license updates and adds it to one
 * CompositeDisposable; dispose() clears that set, cancelling all of them while leaving the use
 * case reusable.
 */
package usecase

import billing2.ProductOffers
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import license.repository.LicenseRepository

/**
 * The store's offers, delivered on the given scheduler until dispose().
 */
class GetPurchasableProducts(private val licenseRepository: LicenseRepository) {
    private val subscriptions = CompositeDisposable()

    fun execute(observer: DisposableSingleObserver<ProductOffers>, scheduler: Scheduler) {
        subscriptions.add(licenseRepository.getLicenseUpdates().observeOn(scheduler).subscribeWith(observer))
    }

    fun dispose() = subscriptions.clear()
}
