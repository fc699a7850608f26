package scheduling

import io.reactivex.Scheduler

/**
 * The Rx schedulers for work on the main thread and for I/O.
 */
interface SchedulerProvider {
    fun mainThread(): Scheduler
    fun io(): Scheduler
}
