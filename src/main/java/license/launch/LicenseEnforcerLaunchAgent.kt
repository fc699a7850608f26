/*
 * Runs the trial timer while the engine is running and, when the timer fires, shows the trial
 * interruption. The constructor stores its dependencies and subscribes to three sources: the trial
 * config sets whether the control panel is dismissed, the engine-running flow starts or stops the
 * timer through LicenseStateFlow, and timer events start a timeout coroutine. All coroutines run
 * on this object's own scope, so the mapper can cancel the timeout job started by onTimeout.
 */
package license.launch

import app.launch2.MainActivityLauncher
import app.state.GetAccessibilityService
import app.state.ObserveEngineRunning
import app.state.ObserveMainFragmentResumed
import app.util2.DispatcherProvider
import billing.TrialTimer
import billing.TrialInterruption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import ads.AdsRefresher
import billing2.TrialConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import panel.ControlPanel
import trial.TrialInterruptionEmitter
import trial.TrialTimerListener
import kotlin.coroutines.CoroutineContext
import license.usecase.GetTrialConfig

class LicenseEnforcerLaunchAgent
constructor(
    controlPanel: ControlPanel,
    trialTimer: TrialTimer,
    listenTrialTimer: TrialTimerListener,
    mainActivityNavigation: MainActivityLauncher,
    getTrialConfig: GetTrialConfig,
    getAccessibilityService: GetAccessibilityService,
    getIsMainFragmentResumed: ObserveMainFragmentResumed,
    emitTrialInterruption: TrialInterruptionEmitter,
    getEngineRunningState: ObserveEngineRunning,
    appDispatcher: DispatcherProvider,
    timeoutHandler: TimeoutAction?,
    prefetchInterstitialAd: AdsRefresher
) : CoroutineScope {

    private val controlPanel: ControlPanel

    private val trialTimer: TrialTimer

    private val mainActivityNavigation: MainActivityLauncher

    private val accessibilityService: GetAccessibilityService

    private val mainFragmentResumed: ObserveMainFragmentResumed

    private val trialInterruption: TrialInterruptionEmitter

    private val timeoutHandler: TimeoutAction?

    private val prefetchInterstitialAd: AdsRefresher

    // Holds the most recent job launched by onTimeout; the mapper cancels it when the engine
    // stops.
    private var timeoutJob: Job? = null
    // Copied from the trial config's stopAfterTrial, and false until the first config arrives.
    private var pendingInterruption = false

    // This is declared before the init block so the scope already exists when launchIn(this) reads
    // coroutineContext. The SupervisorJob stops a failing timeout job from cancelling the
    // engine-state collection.
    private val scope = SupervisorJob() + appDispatcher.dispatcher

    override val coroutineContext: CoroutineContext
        get() = scope

    private fun onTimeout() {
        // With a null timeoutHandler, the handle step is skipped and the interruption sequence
        // runs at once.
        timeoutJob = launch {
            timeoutHandler?.handle()
            interruptionSequence()
        }
    }

    // Refreshes the ad before emitting the interruption. If the main fragment is not resumed, it
    // opens the main activity through the accessibility service, and does nothing when that
    // service is null.
    private suspend fun interruptionSequence() {
        prefetchInterstitialAd.refresh()
        trialInterruption.emit()

        if (!mainFragmentResumed.observe().value) {
            accessibilityService.getAccessibilityService()?.let { service ->
                mainActivityNavigation.startMainActivity(service, true)
            }
        }

        // Dismisses the control panel only when the config asks to stop after the trial.
        if (pendingInterruption) {
            controlPanel.dismiss()
        }
    }

    init {
        this.controlPanel = controlPanel
        this.trialTimer = trialTimer
        this.mainActivityNavigation = mainActivityNavigation
        accessibilityService = getAccessibilityService
        mainFragmentResumed = getIsMainFragmentResumed
        trialInterruption = emitTrialInterruption
        this.timeoutHandler = timeoutHandler
        this.prefetchInterstitialAd = prefetchInterstitialAd

        // Completion and errors are ignored, so the last stopAfterTrial value received stays in
        // effect.
        getTrialConfig.subscribe(object : DisposableObserver<TrialConfig>() {
            override fun onComplete() {
            }

            override fun onNext(t: TrialConfig) {
                pendingInterruption = t.stopAfterTrial
            }

            override fun onError(e: Throwable) {
            }
        }, AndroidSchedulers.mainThread())

        val engineRunning = getEngineRunningState.observe()

        // Collects engine-running changes for the whole life of this scope and maps each one
        // through LicenseStateMapper.
        LicenseStateFlow(engineRunning, this)
            .launchIn(this)

        listenTrialTimer.subscribe(object : DisposableObserver<TrialInterruption>() {
            override fun onComplete() {
            }

            override fun onNext(t: TrialInterruption) {
                onTimeout()
            }

            override fun onError(e: Throwable) {
            }
        }, AndroidSchedulers.mainThread())

    }

    class LicenseStateFlow constructor(
        private val source: Flow<Boolean>,
        private val agent: LicenseEnforcerLaunchAgent
    ) : Flow<Unit?> {

        override suspend fun collect(collector: FlowCollector<Unit?>) {
            source.collect(LicenseStateMapper(collector, agent))
        }

        // Starts the trial timer while the engine runs; otherwise stops it and cancels a pending timeout.
        class LicenseStateMapper constructor(
            private val collector: FlowCollector<Unit?>,
            private val agent: LicenseEnforcerLaunchAgent
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                // True emits Unit. False emits the result of cancel(), which is Unit, or null when
                // no timeout job exists. Downstream therefore sees null for a stop that had no
                // pending timeout.
                val state = if (value) {
                    agent.trialTimer.startTrial()
                    Unit
                } else {
                    agent.trialTimer.stopTrial()
                    agent.timeoutJob?.cancel()
                }
                collector.emit(state)
            }
        }
    }

}
