package app.time

import java.time.Duration
import java.time.temporal.ChronoUnit

// Converts to milliseconds: non-positive durations give 0, anything up to one millisecond gives 1,
// and durations beyond Long.MAX_VALUE milliseconds saturate at Long.MAX_VALUE.
private fun Duration.toMillisSaturated(): Long =
    when {
        this <= Duration.ZERO -> 0
        this <= ChronoUnit.MILLIS.duration -> 1
        // Long.MAX_VALUE ms is 9,223,372,036,854,775 s plus 807 ms. Past that point, toMillis()
        // throws ArithmeticException, so the result saturates instead.
        seconds >= Long.MAX_VALUE / 1_000 &&
            (seconds != Long.MAX_VALUE / 1_000 ||
                nano >= (Long.MAX_VALUE % 1_000) * 1_000_000) -> Long.MAX_VALUE
        else -> toMillis()
    }

/**
 * Delays the coroutine for a given [duration].
 * A [duration] less than or equal to zero is passed on as a zero delay.
 *
 * This method is the `java.time.Duration` variant of the common [delay] method and
 * delays for at most [Long.MAX_VALUE] milliseconds.
 */
internal suspend fun delay(duration: Duration): Unit =
    kotlinx.coroutines.delay(duration.toMillisSaturated())
