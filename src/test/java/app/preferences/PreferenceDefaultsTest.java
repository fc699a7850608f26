/*
 * Checks that building PreferenceDefaults writes the menu entries' default flags while keeping
 * values already stored.
 */
package app.preferences;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.menu2.MenuEntries;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDefaultsTest {
    @Test
    public void menuEntryDefaultsAreWrittenOnceWithoutOverwriting() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Stored before construction, this false must survive it.
        prefs.edit().putBoolean("menu_entry_home", false).commit();
        new PreferenceDefaults(prefs, new MenuEntries());
        // Missing keys get their defaults: back is on and scroll left is off.
        assertTrue(prefs.getBoolean("menu_entry_back", false));
        assertFalse(prefs.getBoolean("menu_entry_scroll_left", true));
        assertFalse(prefs.getBoolean("menu_entry_home", true));
    }
}
