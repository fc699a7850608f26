package trial

import billing.TrialInterruption
import billing.TrialTimer
import io.reactivex.Scheduler
import io.reactivex.observers.DisposableObserver

/**
 * Delivers the trial timer's interruptions to the observer on the given scheduler.
 */
class TrialTimerListener(private val trialTimer: TrialTimer) {
    fun subscribe(observer: DisposableObserver<TrialInterruption>, scheduler: Scheduler) {
        trialTimer.observeInterruptions().observeOn(scheduler).subscribe(observer)
    }
}
