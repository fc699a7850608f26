/*
 * Bridges a GoogleBillingDataSource to the license repository interface. Construction launches
 * init, which builds the data source from the store SKUs and starts four collectors. Those
 * collectors copy the source's purchases, offers, retry signals and client results into this
 * class's own flows and a SingleSubject. Until init has set billingSource, launchPurchase does
 * nothing and getLicenseUpdates waits on the subject. When the store reports no purchases, the
 * repository falls back to the locally stored lifetime license.
 */
package billing

import android.app.Activity
import app.util2.ScopeProvider
import billing2.ProductOffers
import billing2.Product
import billing2.Purchase2
import billing2.PurchaseResult
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import store.GetStoreSkusUseCase

class LicenseRepository(
    private val getStoreSKUsUseCase: GetStoreSkusUseCase,
    private val dataSourceFactory: GoogleBillingDataSource.Factory,
    private val localLifetimePurchaseDataSource: LicenseChecker,
    private val applicationScope: ScopeProvider
) : license.repository.LicenseRepository {

    /**
     * Null until init has built the data source.
     */
    private var billingSource: GoogleBillingDataSource? = null

    /**
     * An RxJava SingleSubject keeps only its first onSuccess value, so subscribers get the first
     * non-null offers and later ones are ignored.
     */
    private val productSetSubject = SingleSubject.create<ProductOffers>()

    /**
     * Callers get the source's current offers when present, so they are not stuck with the first
     * offers the subject kept.
     */
    override fun getLicenseUpdates(): Single<ProductOffers> {
            val offers = billingSource?.productStateFlow?.value
            return (offers?.let {
                Single.just(it)
            } ?: productSetSubject)
    }

    override fun getProducts(): StateFlow<List<Purchase2>?> = subscriptionsFlow

    override fun getErrors(): SharedFlow<PurchaseResult> = lifetimeFlow

    override fun getRefreshEvents(): SharedFlow<Unit> = refreshFlow

    /**
     * Holds the latest offers, including null, as written by ConnectionStateSink.
     */
    private val productSetState = MutableStateFlow<ProductOffers?>(null)
    private val productSetStateFlow: StateFlow<ProductOffers?> = productSetState.asStateFlow()

    private val subscriptionsState = MutableStateFlow<List<Purchase2>?>(null)
    private val subscriptionsFlow: StateFlow<List<Purchase2>?> = subscriptionsState.asStateFlow()

    /**
     * With no replay, an emit made while nothing is collecting is dropped; otherwise emit suspends
     * until every collector has taken the value.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>()
    private val refreshFlow: SharedFlow<Unit> = refreshTrigger.asSharedFlow()

    private val lifetimeTrigger = MutableSharedFlow<PurchaseResult>()
    private val lifetimeFlow: SharedFlow<PurchaseResult> = lifetimeTrigger.asSharedFlow()

    /**
     * UNDISPATCHED runs init on the constructing thread up to its first real suspension, so
     * billingSource can already be set when the constructor returns.
     */
    init {
        applicationScope.scope.launch(
                start = CoroutineStart.UNDISPATCHED
        ) { init() }
    }

    override fun launchPurchase(
        activity: Activity,
        product: Product
    ) {
        // The field is read once here, so the null check and the call use the same instance.
        val source = billingSource
        source?.launchPurchaseFlow(activity, product)
    }

    private suspend fun init() {
        val dataSource = dataSourceFactory.create(getStoreSKUsUseCase())
        billingSource = dataSource

        // Each collect runs until its flow ends, so each one needs its own coroutine; run in
        // sequence, the later collectors would never start.
        applicationScope.scope.launch {
            dataSource.purchasesFlow.collect(ProductSetSink(this@LicenseRepository))
        }
        applicationScope.scope.launch {
            dataSource.productStateFlow.collect(ConnectionStateSink(this@LicenseRepository))
        }
        applicationScope.scope.launch {
            dataSource.retryFlow.collect(SingleEmitSink(this@LicenseRepository))
        }
        applicationScope.scope.launch {
            dataSource.clientStateFlow.collect(LifetimeSink(this@LicenseRepository))
        }
    }

    /**
     * For example, a monthly subscription and a one-time purchase store the one-time purchase's
     * Google record locally, then emit both. With a null or empty list, a valid local license
     * yields one synthetic "Lifetime" entry; otherwise the list is empty.
     */
    private suspend fun updatePurchases(rawPurchases: List<PurchaseExt>?) {
        val list = if (!rawPurchases.isNullOrEmpty()) {
            rawPurchases.firstOrNull { purchase -> !purchase.purchase.isSubscription }
                    ?.googlePurchase
                    ?.let(localLifetimePurchaseDataSource::storePurchase)

            rawPurchases.map(PurchaseExt::purchase)
        } else if (localLifetimePurchaseDataSource.hasValidLicense()) {
            listOf(
                    Purchase2(
                            "Lifetime",
                            "Lifetime",
                            null,
                            true,
                            false,
                            false
                    )
            )
        } else emptyList()

        // StateFlow skips a value equal to the current one, so the same list twice notifies
        // collectors only once.
        subscriptionsState.emit(list)
    }

    private class ProductSetSink(private val repository: LicenseRepository) :
            FlowCollector<List<PurchaseExt>?> {

        override suspend fun emit(value: List<PurchaseExt>?) {
            repository.updatePurchases(value)
        }
    }

    private class ConnectionStateSink(private val repository: LicenseRepository) :
            FlowCollector<ProductOffers?> {

        /**
         * The state takes every value, null included, but only non-null offers reach the subject.
         */
        override suspend fun emit(value: ProductOffers?) {
            repository.productSetState.value = value
            value?.let(repository.productSetSubject::onSuccess)
        }
    }

    private class LifetimeSink(private val repository: LicenseRepository) :
            FlowCollector<PurchaseResult> {

        /**
         * Passes client results to getErrors collectors, suspending until they receive them.
         */
        override suspend fun emit(value: PurchaseResult) {
            val flow = repository.lifetimeTrigger
            flow.emit(value)
        }
    }

    private class SingleEmitSink(private val repository: LicenseRepository) :
            FlowCollector<Unit> {

        /**
         * Passes retry signals to getRefreshEvents collectors.
         */
        override suspend fun emit(value: Unit) {
            val flow = repository.refreshTrigger
            flow.emit(value)
        }
    }

}
