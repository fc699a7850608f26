package app.menu

import android.content.SharedPreferences
import app.menu2.MenuEntry

class Settings(private val preferences: SharedPreferences) {
    fun isEnabled(e: MenuEntry): Boolean {
        // Entries with no stored preference count as enabled.
        return preferences.getBoolean(e.key, true)
    }
}
