package analytics

import android.os.Bundle
import android.util.Log

/**
 * The app's own usage tracker: events, screen views and user properties. Each call is logged;
 * no analytics service is reached from here.
 */
class Analytics {
    fun trackEvent(name: String, params: Bundle? = null) {
        Log.d(TAG, "event $name ${params ?: ""}")
    }

    fun trackScreen(screenName: String) {
        trackEvent("screen_view", Bundle().apply { putString("screen_name", screenName) })
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "user property $name=$value")
    }

    companion object {
        private const val TAG = "Analytics"
    }
}
