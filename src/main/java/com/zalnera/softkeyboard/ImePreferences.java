/*
 * Settings screen for the soft keyboard that opens straight into one preference fragment, holding
 * the input-method settings and the keyboard's own preferences.
 */
package com.zalnera.softkeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.android.inputmethodcommon.InputMethodSettingsFragment;
import com.zalnera.eva_facial_mouse.R;

/**
 * Preference activity for the soft keyboard
 */
public class ImePreferences extends PreferenceActivity {

    @Override
    public Intent getIntent() {
        // Show the keyboard preference fragment directly, without headers
        final Intent intent = new Intent(super.getIntent());
        // The extras go on a copy of the launching intent, so every call returns the fragment and
        // no-header extras while the stored intent stays unchanged.
        intent.putExtra(EXTRA_SHOW_FRAGMENT, KeyboardPreferenceFragment.class.getName());
        intent.putExtra(EXTRA_NO_HEADERS, true);
        return intent;
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only this fragment class may be loaded; any other fragment name the activity is asked to
        // show is refused.
        return KeyboardPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
    }

    public static class KeyboardPreferenceFragment extends InputMethodSettingsFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Labels the input-method section and its subtype entry, then adds the keyboard's own
            // preferences from XML.
            setInputMethodSettingsCategoryTitle(R.string.settings_section_title);
            setSubtypeEnablerTitle(R.string.settings_item_title);

            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
