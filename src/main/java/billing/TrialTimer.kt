package billing

import android.os.Handler
import android.os.Looper
import app.scheduling.SchedulerProvider
import app.touch.OptionalValue
import app.util2.ScopeProvider
import billing2.LicenseStatus
import billing2.TrialConfig
import kotlinx.coroutines.launch
import license.usecase.GetLicenseStateFlow
import license.usecase.GetTrialConfig

/**
 * Emits TrialExpired trialTimeMs after the trial runs, while active and the state is demo, timed
 * out or checking.
 */
class TrialTimer(
  private val getLicenseStateFlowUseCase: GetLicenseStateFlow,
  private val getTrialConfig: GetTrialConfig,
  scope: ScopeProvider
) {
  class TrialExpired : TrialInterruption

  /**
   * The main looper, so emitExpiry runs on the main thread.
   */
  private val handler = Handler(Looper.getMainLooper())

  private var active = false

  private val subject = ve.a_2.s<OptionalValue<TrialInterruption>>()

  /**
   * The cached config is used until the subscription delivers a new one.
   */
  private var currentConfig = getTrialConfig.latest()

  private val expiryRunnable = Runnable { emitExpiry() }

  init {
    scope.scope.launch {
      getLicenseStateFlowUseCase()
        .collect {
          if (shouldRunTrial(it)) {
            // Each qualifying state emission restarts the full trial time.
            scheduleExpiry(currentConfig)
          } else {
            cancelExpiry()
          }
        }
    }
    // Only refreshes currentConfig. An expiry already posted keeps its old delay.
    loadTrialConfig(NoOpStateConsumer)
  }

  private fun loadTrialConfig(onLoaded: (TrialConfig) -> Unit) {
    getTrialConfig.subscribe(
      object : se.a_2<TrialConfig>() {
        override fun d() = Unit
        override fun onError(e: Throwable) = Unit
        override fun a(t: TrialConfig) {
          currentConfig = t
          onLoaded(t)
        }
      },
      SchedulerProvider.instance.scheduler()
    )
  }

  private fun shouldRunTrial(state: LicenseStatus): Boolean {
    // Nothing is scheduled until startTrial sets active.
    return active && (state.isDemo || state.isTimedOut || state.isCheckingLicense)
  }

  private fun emitExpiry() {
    subject.a(OptionalValue.of(TrialExpired()))
  }

  // Empty optionals only reset the subject and are not passed on.
  fun observeInterruptions(): de.c_2<TrialInterruption> {
    return subject.h { if (it.isPresent) de.c_2.l(it.get()) else de.c_2.g<TrialInterruption>() }
  }

  fun startTrial() {
    active = true
    if (shouldRunTrial(getLicenseStateFlowUseCase().value)) {
      scheduleExpiry(currentConfig)
    }
  }

  fun stopTrial() {
    active = false
    subject.a(OptionalValue.empty())
    cancelExpiry()
  }

  private fun scheduleExpiry(config: TrialConfig) {
    // Cancelling first keeps at most one expiry pending.
    cancelExpiry()
    handler.postDelayed(expiryRunnable, config.trialTimeMs)
  }

  private fun cancelExpiry() {
    handler.removeCallbacks(expiryRunnable)
  }

  private object NoOpStateConsumer : (TrialConfig) -> Unit {
    override fun invoke(p1: TrialConfig) = Unit
  }
}
