package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The scheduler that screens receive use-case results on.
 */
object SchedulerTransformers {
    fun create(): Scheduler = AndroidSchedulers.mainThread()
}
