/*
 * Runs a trial countdown on the main thread and reports its expiry to Rx observers. The countdown
 * is armed only after startTrial, and only while the license state is demo, timed out or still
 * checking. A collector on the license state flow re-arms or cancels it on each state change. When
 * the delay passes, a TrialExpired is pushed into a BehaviorSubject; stopTrial clears it and
 * cancels any pending post.
 */
package billing

import android.os.Handler
import android.os.Looper
import app.touch.OptionalValue
import app.util2.ScopeProvider
import billing2.LicenseStatus
import billing2.TrialConfig
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import license.usecase.GetLicenseStateFlow
import license.usecase.GetTrialConfig

class TrialTimer(
  private val getLicenseStateFlowUseCase: GetLicenseStateFlow,
  private val getTrialConfig: GetTrialConfig,
  scope: ScopeProvider
) {
  class TrialExpired : TrialInterruption

  private val handler = Handler(Looper.getMainLooper())

  private var active = false

  /**
   * As a BehaviorSubject it replays its last value to each new subscriber, so late observers still
   * see an expiry until stopTrial pushes an empty value.
   */
  private val subject = BehaviorSubject.create<OptionalValue<TrialInterruption>>()

  /**
   * Starts as getTrialConfig.latest() and is replaced by each value loadTrialConfig receives; a
   * post already made keeps the delay it was scheduled with.
   */
  private var currentConfig = getTrialConfig.latest()

  private val expiryRunnable = Runnable { emitExpiry() }

  init {
    scope.scope.launch {
      getLicenseStateFlowUseCase()
        .collect {
          if (shouldRunTrial(it)) {
            scheduleExpiry(currentConfig)
          } else {
            cancelExpiry()
          }
        }
    }
    loadTrialConfig(NoOpStateConsumer)
  }

  private fun loadTrialConfig(onLoaded: (TrialConfig) -> Unit) {
    getTrialConfig.subscribe(
      object : DisposableObserver<TrialConfig>() {
        override fun onComplete() = Unit
        override fun onError(e: Throwable) = Unit
        override fun onNext(t: TrialConfig) {
          currentConfig = t
          onLoaded(t)
        }
      },
      Schedulers.io()
    )
  }

  private fun shouldRunTrial(state: LicenseStatus): Boolean {
    return active && (state.isDemo || state.isTimedOut || state.isCheckingLicense)
  }

  private fun emitExpiry() {
    subject.onNext(OptionalValue.of(TrialExpired()))
  }

  // Empty optionals only reset the subject and are not passed on.
  fun observeInterruptions(): Observable<TrialInterruption> {
    return subject.switchMap { if (it.isPresent) Observable.just(it.get()) else Observable.empty<TrialInterruption>() }
  }

  fun startTrial() {
    active = true
    if (shouldRunTrial(getLicenseStateFlowUseCase().value)) {
      scheduleExpiry(currentConfig)
    }
  }

  fun stopTrial() {
    active = false
    subject.onNext(OptionalValue.empty())
    cancelExpiry()
  }

  private fun scheduleExpiry(config: TrialConfig) {
    // Cancelling first keeps a single pending expiry, so re-arming restarts the full trialTimeMs
    // instead of adding a second post.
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
