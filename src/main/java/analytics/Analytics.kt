package analytics

import android.os.Bundle
import android.util.Log
import com.zalnera.ease_lib.features.scroll_buttons.ScrollButtonsListener

/**
 * The app's own usage tracker: events, screen views and user properties. Each call is logged;
 * no analytics service is reached from here.
 */
class Analytics : ScrollButtonsListener {
    @JvmOverloads
    fun trackEvent(name: String, params: Bundle? = null) {
        Log.d(TAG, "event $name ${params ?: ""}")
    }

    fun trackScreen(screenName: String) {
        trackEvent("screen_view", Bundle().apply { putString("screen_name", screenName) })
    }

    /**
     * The scroll buttons report their use as an event named by the text.
     */
    override fun onText(text: String) = trackEvent(text)

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "user property $name=$value")
    }

    companion object {
        private const val TAG = "Analytics"
    }
}
