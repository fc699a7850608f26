package crash

import android.content.Context
import android.os.SystemClock

/**
 * Crash-loop guard: an uncaught exception records when it happened, so the next start of the
 * accessibility service can tell that the previous run crashed shortly before and stop instead of
 * crashing again.
 */
object CrashDetector {
    private const val PREFS = "crash_detector"
    private const val KEY_CRASH_TIME = "crash_elapsed_realtime"
    private const val RECENT_MS = 60_000L

    @JvmStatic
    fun install(context: Context) {
        val appContext = context.applicationContext
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            prefs(appContext).edit().putLong(KEY_CRASH_TIME, SystemClock.elapsedRealtime()).commit()
            previous?.uncaughtException(thread, error)
        }
    }

    @JvmStatic
    fun hasRecentCrash(context: Context): Boolean {
        val crashTime = prefs(context).getLong(KEY_CRASH_TIME, -1L)
        if (crashTime < 0) return false
        val now = SystemClock.elapsedRealtime()
        // A time after now belongs to an earlier boot.
        return crashTime <= now && now - crashTime < RECENT_MS
    }

    @JvmStatic
    fun clearCrash(context: Context) {
        prefs(context).edit().remove(KEY_CRASH_TIME).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
