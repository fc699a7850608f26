/*
 * Shows the root settings screen in the activity's content area, and swaps in a sub-screen
 * fragment keyed by the tapped screen's key whenever a nested preference screen is opened.
 */
package com.zalnera.eviacam.features.preferences.ui.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.settings.PreferenceSubScreenFragment;
import app.settings.SettingsFragment;

public class PreferencesActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment manager restores the existing fragment, so adding
        // another one here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, SettingsFragment.newInstance())
                    .commit();
        }
    }

    // Listener for navigating between sub-screens
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller,
                                                    PreferenceScreen pref) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, PreferenceSubScreenFragment.newInstance(pref.getKey()))
                .addToBackStack(pref.getKey())
                .commit();
        // Returning true tells the caller the navigation was handled.
        return true;
    }
}
