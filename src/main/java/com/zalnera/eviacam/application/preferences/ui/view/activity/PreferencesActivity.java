/*
 * Hosts the settings fragment in the content area. When the user taps a nested preference screen,
 * it swaps in a sub-screen fragment built from that screen's key and pushes the change onto the
 * back stack, so Back returns to the parent screen.
 */
package com.zalnera.eviacam.application.preferences.ui.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.settings.PreferenceSubScreenFragment;
import app.settings.SettingsFragment;

/**
 * Shows preferences and possibility of changing them
 */
public class PreferencesActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        // Instantiate the new Fragment
        PreferenceSubScreenFragment fragment = PreferenceSubScreenFragment.newInstance(pref.getKey());
        // Replace the existing Fragment with the new Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(pref.getKey())
                .commit();
        // Returning true tells the preference library that this callback handled the navigation.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation. After recreation the fragment manager restores the current
        // fragment, including any sub-screen, and adding the root again would replace it.
        if (null == savedInstanceState) {
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content,
                    SettingsFragment.newInstance()).commit();
        }
    }
}
