/*
 * Hosts the settings UI in the activity's content area. The first creation puts in the root
 * SettingsFragment. Each nested preference screen the user opens replaces the content with a
 * sub-screen fragment for that screen's key and pushes the change onto the back stack.
 */
package com.zalnera.eviacam.preferences.ui.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.settings.PreferenceSubScreenFragment;
import app.settings.SettingsFragment;

/**
 * Preferences screen
 */
public class PreferencesActivity extends AppCompatActivity
                implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
        /**
         * Each nested PreferenceScreen opens in a new PreferenceSubScreenFragment over the content area;
         * returning true tells the preference framework the navigation is handled.
         */
        @Override
        public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(android.R.id.content, PreferenceSubScreenFragment.newInstance(pref.getKey()));
            // Pushing the replacement with the screen's key lets Back return to the parent screen.
            ft.addToBackStack(pref.getKey());
            ft.commit();

           return true;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // After a recreation the fragment manager restores the current fragment itself.
                // Adding the root again here would put a second copy over it.
                if (savedInstanceState == null) {
                        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(android.R.id.content, SettingsFragment.newInstance());
                        ft.commit();
                }
        }
}
