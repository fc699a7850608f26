/*
 * Checks trial expiry and ads through the app's real graph. Singletons come from Hilt entry points
 * and Graph's provider fields. mainScreen readies the state so MainActivity opens on MainFragment.
 * interstitial navigates to the interruption and clears the log, so panelResumed sees only later
 * entries. The timings under test are driven by idleFor on the main looper.
 */
package licence

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import app.ads2.AdsInitializer
import app.ads4.AdUnitIds
import app.command.Command
import app.components.EngineComponent
import app.config.RemoteConfigRepository
import app.features.ServiceProvider
import app.settings.listener.ActionFiltersRepository
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zalnera.ease_lib.features.ads.InterstitialAdFragment
import com.zalnera.ease_lib.features.main_activity.MainActivity
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.features.main_fragment.MainFragment
import dagger.hilt.EntryPoints
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import testutil.ConnectedService

/** Trial and ads through the program's own graph (App and its DaggerAppComponent). */
@RunWith(RobolectricTestRunner::class)
class TrialAndAdsTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Looked up on each access through the ServiceProvider entry point.
     */
    private val appState get() = EntryPoints.get(Graph.app, ServiceProvider::class.java).appStateManager

    /** The main screen with the accessibility service on and the wizard suggestion already seen. */
    private fun mainScreen(): MainActivity {
        // Both flags are set before the activity opens, because the assertion below needs
        // MainFragment on top right after start.
        EntryPoints.get(Graph.app, EngineComponent::class.java).wizardState.setSuggestionShown(true)
        appState.setA11yServiceEnabled(true)
        return Graph.open(R.id.mainFragment).also { assertTrue(Graph.shown(it) is MainFragment) }
    }

    private fun interstitial(activity: MainActivity) {
        Graph.host(activity).navController.navigate(
            R.id.action_mainFragment_to_nav_interruption, InterstitialAdFragment.createArguments(true))
        looper.idle()
        // Clearing after the navigation settles means panelResumed reports only what follows.
        ShadowLog.clear()
    }

    /**
     * The panel counts as resumed once the AppStartup tag has logged startFromActivity.
     */
    private fun panelResumed() = ShadowLog.getLogsForTag("AppStartup").any { it.msg == "startFromActivity" }

    @Test
    fun trialExpiryHoldsTheNextCommandThenShowsTheInterruption() {
        val config = Graph.get<RemoteConfigRepository>("remoteConfigRepositoryProvider")
        // The configured trial is 900,000 ms, that is 15 minutes.
        assertEquals(900000L, config.observeProducts().blockingFirst().trialTimeMs)
        val activity = mainScreen()
        val start = SystemClock.uptimeMillis()
        appState.setEngineRunning(true) // the pointer runs
        // Advances to one second before expiry measured from start: if opening the screen already
        // used 5,000 ms, this idles 894,000 ms more.
        looper.idleFor(Duration.ofMillis(start + 899_000 - SystemClock.uptimeMillis()))
        val commands = Graph.get<ActionFiltersRepository>("actionStateHolderProvider").get()
        assertTrue(commands.shouldHandle(object : Command {}))
        // These two seconds pass 900,000 ms, yet the screen stays put: expiry waits for the next
        // command, which is refused.
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(Graph.shown(activity) is MainFragment)
        assertFalse(commands.shouldHandle(object : Command {})) // the next command is held
        // After the held command the interruption shows and commands pass again.
        looper.idle()
        assertTrue(Graph.shown(activity) is InterstitialAdFragment)
        assertTrue(commands.shouldHandle(object : Command {}))
    }

    @Test
    fun trialExpiryStopsThePointerTheServiceRuns() {
        val startup = ConnectedService().meetRequisites().connect().entryPoint(EngineComponent::class.java).appStartup
        assertTrue(startup.engine.isRunning())
        // 901 seconds is past the 900-second trial.
        looper.idleFor(Duration.ofSeconds(901))
        assertTrue(startup.engine.isRunning()) // waits for the next user command
        // The command's result is ignored: it only triggers the stop.
        Graph.get<ActionFiltersRepository>("actionStateHolderProvider").get().shouldHandle(object : Command {})
        looper.idle()
        assertFalse(startup.engine.isRunning()) // stop_after_timeout defaults to true
    }

    @Test
    fun unlicensedMainScreenAsksForTheConfiguredBanner() {
        val banner = find(mainScreen().window.decorView) { it is AdView } as AdView
        assertEquals(AdUnitIds.DEFAULT.mainBannerId, banner.adUnitId)
    }

    /**
     * Depth-first search: the view itself is tested before its children, in index order, and the
     * first match wins. A view that is not a ViewGroup checks only itself, and null means nothing
     * matched.
     */
    private fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

    @Test
    fun noFillWaitsThenBehavesAsClosed() {
        val activity = mainScreen()
        interstitial(activity)
        // No ad is offered, so the load finds none. The test expects a wait of 3,000 ms: at 2,900
        // the interruption is still on top and the panel not resumed.
        looper.idleFor(Duration.ofMillis(2900))
        assertTrue(Graph.shown(activity) is InterstitialAdFragment)
        assertFalse(panelResumed())
        // The last 100 ms complete the wait: the panel resumes and MainFragment returns.
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(panelResumed())
        assertTrue(Graph.shown(activity) is MainFragment) // reloaded
    }

    @Test
    fun closingALoadedAdResumesThePanelAndReloads() {
        val ad = InterstitialAd(AdUnitIds.DEFAULT.interstitialAdId)
        // An ad for the configured interstitial unit is offered before the screen opens, so the
        // interruption has one to show.
        InterstitialAd.offerAd(ad)
        val activity = mainScreen()
        interstitial(activity)
        looper.idleFor(Duration.ofSeconds(3))
        assertNotNull(ad.fullScreenContentCallback) // shown
        // Clears the log from showing, so panelResumed checks only what the close causes.
        ShadowLog.clear()
        assertTrue(Graph.shown(activity) is InterstitialAdFragment)
        ad.close()
        looper.idle()
        assertTrue(panelResumed())
        assertTrue(Graph.shown(activity) is MainFragment)
    }

    @Test
    fun adsStartDoesNotBlockAndSignalsTheAdActivityStop() {
        val initializer = Graph.get<AdsInitializer>("adsInitializerProvider")
        var stops = 0
        // MainScope runs on the main looper, so the idle below is needed for the collector to
        // start before the activity stops.
        MainScope().launch { initializer.events.collect { stops++ } }
        looper.idle()
        Robolectric.buildActivity(AdActivity::class.java).setup().stop()
        looper.idle()
        // A single stop of AdActivity must give exactly one event.
        assertEquals(1, stops)
    }
}
