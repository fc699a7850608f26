package wizard

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The setup wizard's state as the main screen reads it: completed, and whether running it has
 * already been suggested.
 */
class WizardState(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Read under the key app.preferences.PreferencesCommon also reads. */
    fun isCompleted(): Boolean = preferences.getBoolean(KEY_WIZARD_COMPLETED, false)

    /** The wizard is on screen: its activity stops the pointer while it is paused. */
    var isActive = false

    /** Finishing the wizard turns it off and records it as completed. */
    fun setEnabled(enabled: Boolean) {
        isActive = enabled
        if (!enabled) preferences.edit().putBoolean(KEY_WIZARD_COMPLETED, true).apply()
    }

    fun isSuggestionShown(): Boolean = preferences.getBoolean(KEY_SUGGESTION_SHOWN, false)

    fun setSuggestionShown(shown: Boolean) = preferences.edit().putBoolean(KEY_SUGGESTION_SHOWN, shown).apply()

    companion object {
        const val KEY_WIZARD_COMPLETED = "wizard_completed"
        const val KEY_SUGGESTION_SHOWN = "wizard_suggestion_shown"
    }
}
