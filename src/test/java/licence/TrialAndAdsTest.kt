package licence

import adsimpl.AdsManager
import android.app.Activity
import android.app.Application
import android.os.Looper
import ads.AdsFetcher
import app.ads.InterstitialAdProvider
import app.ads2.AdsInitializer
import app.ads4.AdUnitIds
import app.config.RemoteConfigRepository
import app.util2.AppInfo
import app.util2.ScopeProviderImpl
import billing.LicenseStateDefaultRepository
import billing.TrialTimer
import billing2.Product
import billing2.ProductOffers
import billing2.Purchase2
import billing2.PurchaseResult
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalnera.ease_lib.features.ads.InterstitialAdEvent
import com.zalnera.ease_lib.features.ads.InterstitialAdViewModel
import controlpanel.AppControlPanel
import io.reactivex.Single
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import license.repository.LicenseRepository
import license.usecase.GetLicenseStateFlow
import license.usecase.GetTrialConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.GetStopIfInterstitialClosed
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrialAndAdsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val remoteConfig = RemoteConfigRepository(AppInfo(app), FirebaseRemoteConfig.getInstance(), app)

    private class NoStore : LicenseRepository {
        override fun launchPurchase(activity: Activity, product: Product) {}
        override fun getProducts() = MutableStateFlow<List<Purchase2>?>(emptyList())
        override fun getRefreshEvents() = MutableSharedFlow<Unit>()
        override fun getLicenseUpdates(): Single<ProductOffers> = Single.never()
        override fun getErrors() = MutableSharedFlow<PurchaseResult>()
    }

    @Test
    fun trialExpiresAfterTheRemoteDefaultTrialTime() {
        val trialConfig = GetTrialConfig(remoteConfig)
        assertEquals(900000L, trialConfig.latest().trialTimeMs)
        assertEquals(900000L, remoteConfig.observeProducts().blockingFirst().trialTimeMs)

        val scope = ScopeProviderImpl()
        val timer = TrialTimer(GetLicenseStateFlow(LicenseStateDefaultRepository(NoStore(), scope)), trialConfig, scope)
        val interruptions = timer.observeInterruptions().test()
        looper.idleFor(Duration.ofMinutes(20))
        interruptions.assertValueCount(0) // the pointer is not running
        timer.startTrial()
        looper.idleFor(Duration.ofMillis(899_999))
        interruptions.assertValueCount(0)
        looper.idleFor(Duration.ofMillis(1))
        interruptions.assertValueCount(1)
        timer.stopTrial()
        looper.idleFor(Duration.ofMinutes(20))
        interruptions.assertValueCount(1)
    }

    private class Panel : AppControlPanel {
        var resumed = 0
        var stopped = 0
        override fun resume() { resumed++ }
        override fun stop() { stopped++ }
    }

    private fun interstitial(panel: Panel): Pair<InterstitialAdViewModel, MutableList<InterstitialAdEvent>> {
        val manager = AdsManager(InterstitialAdProvider(app, AdsInitializer(app)), AdUnitIds.DEFAULT, ScopeProviderImpl())
        val viewModel = InterstitialAdViewModel(AdsFetcher(manager), panel, GetStopIfInterstitialClosed(remoteConfig))
        val events = mutableListOf<InterstitialAdEvent>()
        MainScope().launch { viewModel.events.collect { events.add(it) } }
        viewModel.init(true)
        return viewModel to events
    }

    @Test
    fun noFillWaitsThenBehavesAsClosed() {
        val panel = Panel()
        val (_, events) = interstitial(panel)
        looper.idleFor(Duration.ofMillis(2900))
        assertEquals(0, panel.resumed)
        assertEquals(emptyList<InterstitialAdEvent>(), events)
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(1, panel.resumed)
        assertEquals(listOf(InterstitialAdEvent.ReloadEvent), events)
    }

    @Test
    fun closingALoadedAdResumesThePanelAndReloads() {
        val ad = InterstitialAd("test")
        InterstitialAd.offerAd(ad)
        val panel = Panel()
        val (_, events) = interstitial(panel)
        looper.idle()
        val show = events.single() as InterstitialAdEvent.ShowAd
        show.ad.show(Robolectric.buildActivity(Activity::class.java).setup().get())
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(1, panel.resumed)
        ad.close()
        looper.idle()
        assertEquals(2, panel.resumed)
        assertEquals(0, panel.stopped)
        assertEquals(InterstitialAdEvent.ReloadEvent, events.last())
    }

    @Test
    fun adActivityStopDoesNotBlockTheMainThread() {
        val initializer = AdsInitializer(app)
        var stops = 0
        MainScope().launch { initializer.events.collect { stops++ } }
        looper.idle()
        Robolectric.buildActivity(AdActivity::class.java).setup().stop()
        looper.idle()
        assertEquals(1, stops)
    }
}
