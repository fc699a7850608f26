package prefs

import android.content.Context
import android.content.SharedPreferences
import com.zalnera.eva_facial_mouse.R

/**
 * The app's shared preferences with the keys and values the accessibility features read.
 */
class EaseLibPreferences(context: Context, private val preferences: SharedPreferences) {
    val pruneFilterKey: String = context.getString(R.string.key_scroll_buttons_prune_filter)

    fun getSharedPreferences(): SharedPreferences = preferences

    val isPruneFilterEnabled: Boolean
        get() = preferences.getBoolean(pruneFilterKey, true)
}
