/*
 * Writes each result to logcat as ok or failed; errors are also logged with their stack trace and
 * recorded through Firebase Crashlytics as non-fatal reports.
 */
package app.util2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Logs results and sends errors to the crash reporter.
 */
class ResultCallbackImpl : ResultCallback {
    override fun onResult(value: String, success: Boolean) {
        Log.d(TAG, "$value: ${if (success) "ok" else "failed"}")
    }

    override fun onError(error: Throwable) {
        Log.e(TAG, "error", error)
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    companion object {
        private const val TAG = "ResultCallback"
    }
}
