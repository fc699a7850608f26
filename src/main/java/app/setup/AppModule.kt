/*
 * Supplies shared app dependencies through factory functions on the companion, most returning
 * either a new instance per call or a platform singleton. The one real decision is billing.
 * provideStoreSkuSource returns the store-backed license repository only when a public key is
 * present. Otherwise it returns a shared stub that offers no products, holds no purchases and
 * never emits refresh events or errors.
 */
package app.setup

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.util2.AppInfo
import app.util2.DispatcherProvider
import app.util2.DispatcherProviderImpl
import app.util2.OrientationObserver
import app.util2.ScopeProvider
import app.util2.ScopeProviderImpl
import billing.GoogleBillingDataSource
import billing.LicenseChecker
import billing.PublicKeyProvider
import billing.LicenseRepository as StoreLicenseRepository
import billing2.Product
import billing2.ProductOffers
import billing2.Purchase2
import billing2.PurchaseResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import license.repository.LicenseRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import scheduling.SchedulerProvider
import store.GetStoreSkusUseCase

abstract class AppModule {

    companion object ServiceProviders {
        /**
         * Each call creates a new ScopeProviderImpl, so callers that need one shared scope must
         * keep the first result.
         */
        fun provideApplicationScope(): ScopeProvider {
            return ScopeProviderImpl()
        }
        
        fun provideDispatcherProvider(): DispatcherProvider {
            return DispatcherProviderImpl()
        }
        
        fun provideRemoteConfig(): FirebaseRemoteConfig {
            // getInstance returns the single shared instance for the default Firebase app.
            return FirebaseRemoteConfig.getInstance()
        }

        fun provideAppInfo(context: Context?): AppInfo {
            return AppInfo(context)
        }

        fun provideStoreSkuSource(
            getStoreSKUsUseCase: GetStoreSkusUseCase,
            helperFactory: GoogleBillingDataSource.Factory,
            localLifetimePurchaseDataSource: LicenseChecker,
            applicationScope: ScopeProvider,
            key: PublicKeyProvider
        ): LicenseRepository = if (key.publicKey.isEmpty()) {
            fakeStore
        } else {
            StoreLicenseRepository(
                getStoreSKUsUseCase,
                helperFactory,
                localLifetimePurchaseDataSource,
                applicationScope
            )
        }

        fun provideSchedulers(): SchedulerProvider {
            return object : SchedulerProvider {
                /**
                 * Main-thread work runs on Android's main-looper scheduler, and blocking work runs
                 * on RxJava's shared io pool.
                 */
                override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

                override fun io(): Scheduler = Schedulers.io()
            }
        }

        fun provideOrientationObserver(context: Context): OrientationObserver {
            return OrientationObserver(context)
        }
        
        fun provideDefaultPreferences(context: Context): SharedPreferences {
            // Returns the package's default preferences file, which is shared with any other code
            // that reads the default preferences.
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        // Used when no public key is configured: offers nothing and never emits.
        private val fakeStore = object : LicenseRepository {
            private val availableProducts = emptyList<Product>()
            private val ownedProducts = emptyList<Product>()
            private val emptyState = MutableStateFlow(null).asStateFlow()
            // getProducts returns this flow, which holds an empty list for good and is never null
            // despite the nullable type.
            private val purchases = MutableStateFlow(emptyList<Purchase2>()).asStateFlow()
            // This shared flow has no replay and nothing ever emits to it, so collectors of
            // refresh events, and of the errors below, wait indefinitely without a value.
            private val refreshEvents = MutableSharedFlow<Unit>().asSharedFlow()
            private val errors = MutableSharedFlow<PurchaseResult>().asSharedFlow()

            // Does nothing, so a purchase started against the stub produces no UI, no purchase and
            // no error.
            override fun launchPurchase(activity: Activity, product: Product) {}

            override fun getLicenseUpdates(): Single<ProductOffers> {
                // Emits once with three empty lists and then completes.
                return Single.just(ProductOffers(emptyList(), emptyList(), emptyList())
                )
            }

            override fun getProducts(): StateFlow<List<Purchase2>?> = purchases

            override fun getRefreshEvents(): SharedFlow<Unit> {
                return refreshEvents
            }

            override fun getErrors(): SharedFlow<PurchaseResult> {
                return errors
            }

        }
    }
}
