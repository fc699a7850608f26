package tips

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Whether the how-to-click tip is still to be shown before the pointer first starts.
 */
class TipsState(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun shouldShowTips(): Boolean = preferences.getBoolean(KEY_SHOW_TIPS, true)

    /** false: the tip has been shown and is not shown again. */
    fun setEnabled(enabled: Boolean) = preferences.edit().putBoolean(KEY_SHOW_TIPS, enabled).apply()

    companion object {
        const val KEY_SHOW_TIPS = "show_how_to_click_tip"
    }
}
