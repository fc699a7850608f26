/*
 * Writes default boolean values into SharedPreferences for visible menu entries, once, when
 * constructed.
 */
package app.preferences

import android.content.SharedPreferences
import app.menu2.MenuEntries

class PreferenceDefaults(
    preferences: SharedPreferences,
    config: MenuEntries
) {
    init {
        for (entry in config.visibleEntries) {
            // Only entries flagged checkedByDefault with no stored key get a value, so values
            // already saved are kept.
            if (entry.checkedByDefault && !preferences.contains(entry.key)) {
                val editor = preferences.edit()
                editor.putBoolean(entry.key, entry.enabledByDefault)
                editor.apply()
            }
        }
    }
}
