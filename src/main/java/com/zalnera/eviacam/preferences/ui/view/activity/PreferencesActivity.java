package com.zalnera.eviacam.preferences.ui.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.zalnera.eviacam.preferences.ui.view.fragment.RootPreferencesFragment;
import com.zalnera.eviacam.preferences.ui.view.fragment.SubScreenFragment;

/**
 * Preferences screen
 */
public class PreferencesActivity extends AppCompatActivity
                implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
        /**
         * Each nested PreferenceScreen opens in a new SubScreenFragment over the content area;
         * returning true tells the preference framework the navigation is handled.
         */
        @Override
        public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.o(android.R.id.content, new SubScreenFragment());
            ft.h(pref.z());
            ft.i();

           return true;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Only on first creation; after recreation the fragment manager restores its
                // fragments itself, and building the root again would duplicate it.
                if (savedInstanceState == null) {
                        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.o(android.R.id.content, RootPreferencesFragment.newInstance());
                        ft.i();
                }
        }
}
