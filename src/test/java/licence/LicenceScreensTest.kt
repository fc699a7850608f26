package licence

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.util2.AppInfo
import app.util2.ScopeProviderImpl
import billing.LicenseStateDefaultRepository
import billing2.Product
import billing2.ProductOffers
import billing2.Purchase2
import billing2.PurchaseResult
import com.zalnera.ease_lib.features.about.ui.AboutViewModel
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import license.repository.LicenseRepository
import license.usecase.GetLicenseStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenceScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private class NoStore : LicenseRepository {
        override fun launchPurchase(activity: Activity, product: Product) {}
        override fun getProducts() = MutableStateFlow<List<Purchase2>?>(emptyList())
        override fun getRefreshEvents() = MutableSharedFlow<Unit>()
        override fun getLicenseUpdates(): Single<ProductOffers> = Single.never()
        override fun getErrors() = MutableSharedFlow<PurchaseResult>()
    }

    @Test
    fun aboutShowsTheVersionAndTheTrialState() {
        val store = NoStore()
        val state = LicenseStateDefaultRepository(store, ScopeProviderImpl())
        shadowOf(Looper.getMainLooper()).idle()
        val about = AboutViewModel(app, AppInfo(app), GetLicenseStateFlow(state), store)
        assertEquals("Version 1.0", about.version)
        assertEquals("Trial mode", about.getLicenseStatus())
        assertTrue(about.isPremium()) // the "go premium" button shows
    }
}
