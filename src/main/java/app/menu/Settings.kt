/*
 * Reads each entry's enabled flag from shared preferences under the entry key, treating a missing
 * key as enabled.
 */
package app.menu

import android.content.SharedPreferences
import app.menu2.MenuEntry

class Settings(private val preferences: SharedPreferences) {
    fun isEnabled(entry: MenuEntry): Boolean {
        return preferences.getBoolean(entry.key, true)
    }
}
