/*
 * Checks the licence rules without the app's graph. LicenseStateDefaultRepository reads a
 * FedRepository whose product list and refresh events each test sets by hand. It idles the main
 * looper after each change so the state's work runs before the assertion. Virtual time from
 * idleFor drives the 60-second timeout. A further test signs a purchase with a key pair of its own
 * and checks that LicenseChecker and the full billing repository license from that stored token.
 * The last test checks ProductOffers on an empty catalogue.
 */
package licence

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Base64
import app.config.RemoteConfigRepository
import app.util2.AppInfo
import app.util2.ResultCallback
import app.util2.ScopeProviderImpl
import billing.BillingRepository
import billing.GoogleBillingDataSource
import billing.LicenseChecker
import billing.LicenseStateDefaultRepository
import billing.PublicKeyProvider
import billing.SettingsStore
import billing2.LicenseStatus.LicenseState
import billing2.Product
import billing2.ProductOffers
import billing2.Purchase2
import billing2.PurchaseResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import license.repository.LicenseRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.GetStoreSkusUseCase
import java.security.KeyPairGenerator
import java.security.Signature
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LicenceRulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The repository interface fed by the test. */
    private class FedRepository : LicenseRepository {
        // Starts at null, which the tests treat as no answer yet: the state stays CHECKING_LICENSE
        // until a list, a refresh event or the timeout arrives.
        val fedProducts = MutableStateFlow<List<Purchase2>?>(null)
        // One slot of buffer lets tryEmit hand the event over from plain test code without
        // suspending.
        val refresh = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        override fun launchPurchase(activity: Activity, product: Product) {}
        override fun getProducts() = fedProducts
        override fun getRefreshEvents() = refresh
        // Never emits, so no licence change reaches the state through this path.
        override fun getLicenseUpdates(): Single<ProductOffers> = Single.never()
        override fun getErrors() = MutableSharedFlow<PurchaseResult>()
    }

    /**
     * Runs what is queued on the main looper now without moving the clock; the timeout tests use
     * idleFor to advance virtual time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private val purchase = Purchase2("Lifetime", "GPA.1", Date(0), true, false, false)

    @Test
    fun reportedPurchaseLicensesAndStaysLicensed() {
        val repository = FedRepository()
        val state = LicenseStateDefaultRepository(repository, ScopeProviderImpl())
        idle()
        assertEquals(LicenseState.CHECKING_LICENSE, state.licenseState.value.licenseState)
        repository.fedProducts.value = listOf(purchase)
        idle()
        assertEquals(LicenseState.LICENSED, state.licenseState.value.licenseState)
        // Once LICENSED, an empty report plus a refresh and two minutes of virtual time (past the
        // 60-second timeout) must not downgrade the state.
        repository.fedProducts.value = emptyList()
        repository.refresh.tryEmit(Unit)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals(LicenseState.LICENSED, state.licenseState.value.licenseState)
    }

    @Test
    fun refreshEventGivesTimeoutAndEmptyPurchasesDemo() {
        val repository = FedRepository()
        val state = LicenseStateDefaultRepository(repository, ScopeProviderImpl())
        idle()
        // A refresh with no product report yet gives TIMEOUT at once, not after 60 seconds.
        repository.refresh.tryEmit(Unit)
        idle()
        assertEquals(LicenseState.TIMEOUT, state.licenseState.value.licenseState)
        // TIMEOUT is not final: a later empty list moves the state to DEMO.
        repository.fedProducts.value = emptyList()
        idle()
        assertEquals(LicenseState.DEMO, state.licenseState.value.licenseState)
    }

    @Test
    fun noAnswerTimesOutAfterSixtySeconds() {
        val state = LicenseStateDefaultRepository(FedRepository(), ScopeProviderImpl())
        // 59 seconds stays CHECKING_LICENSE and one more gives TIMEOUT, so the limit falls exactly
        // at 60 seconds from construction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertEquals(LicenseState.CHECKING_LICENSE, state.licenseState.value.licenseState)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(LicenseState.TIMEOUT, state.licenseState.value.licenseState)
    }

    @Test
    fun storedLifetimePurchaseIsHonouredOffline() {
        // A key pair of the test's own: the project ships none.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val key = object : PublicKeyProvider {
            // The public key is encoded as one Base64 line, the form publicKey is read in.
            override val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
        }
        val json = """{"productId":"lifetime_license","purchaseState":0}"""
        // Signs the UTF-8 bytes of json exactly, so any change to the text makes the signature
        // stale.
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private); update(json.toByteArray()); Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        val store = SettingsStore(PreferenceManager.getDefaultSharedPreferences(app))
        store.licenseToken = billing2.OverlayRenderer(json, signature)
        // The valid token is checked against BillingRepository's key rather than the test's and is
        // refused, so the result depends on the key.
        assertFalse(LicenseChecker(BillingRepository(), store).hasValidLicense())
        // Editing purchaseState after signing leaves the signature stale: it is refused even with
        // the right key.
        store.licenseToken = billing2.OverlayRenderer(json.replace("0}", "1}"), signature)
        assertFalse(LicenseChecker(key, store).hasValidLicense())
        // The valid token is put back so that the repository built below finds it.
        store.licenseToken = billing2.OverlayRenderer(json, signature)

        // One scope is shared by the data source, the repository and the state.
        val scope = ScopeProviderImpl()
        val crashLog = object : ResultCallback {
            override fun onResult(value: String, success: Boolean) {}
            override fun onError(error: Throwable) {}
        }
        val remoteConfig = RemoteConfigRepository(AppInfo(app), FirebaseRemoteConfig.getInstance(), app)
        // The served billing client finds no store on this machine: the licence must come from the stored token.
        val repository = billing.LicenseRepository(
            GetStoreSkusUseCase(remoteConfig),
            GoogleBillingDataSource.Factory(app, key, crashLog, scope),
            LicenseChecker(key, store),
            scope
        )
        val state = LicenseStateDefaultRepository(repository, scope)
        // One second is far below the timeout, so LICENSED here comes from the stored token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Lifetime", repository.getProducts().value!!.single().name)
        assertEquals(LicenseState.LICENSED, state.licenseState.value.licenseState)
    }

    @Test
    fun emptyCatalogueGivesNoOffersInsteadOfFailing() {
        // With every list empty the offers must be null and zero rather than throwing.
        val offers = ProductOffers(emptyList(), emptyList(), emptyList())
        assertNull(offers.bestLifetime)
        assertNull(offers.monthlyAlternative)
        assertEquals(0, offers.minTrialDays)
        val one = Product("monthly_subscription", "Monthly", 1_000_000, "1 €", 7, 1)
        // monthlyAlternative must return the very instance passed in (checked with ===), not an
        // equal copy.
        assertTrue(ProductOffers(emptyList(), listOf(one), emptyList()).monthlyAlternative === one)
    }
}
