/*
 * Stand-in for AOSP's com.android.inputmethodcommon.InputMethodSettingsFragment (the input-method
 * settings fragment of the platform's sample keyboards; not served by a registry). Called members
 * only: a preference category with one row that opens the system's input languages screen.
 */
package com.android.inputmethodcommon;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

public abstract class InputMethodSettingsFragment extends PreferenceFragment {
    private PreferenceCategory category;
    private Preference subtypeEnabler;

    /**
     * Unlike the AOSP class, the row gets no summary listing the enabled input languages, and
     * nothing refreshes it when the fragment resumes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        setPreferenceScreen(screen);
        category = new PreferenceCategory(getActivity());
        screen.addPreference(category);
        subtypeEnabler = new Preference(getActivity());
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                android.content.Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getInputMethodList()) {
            if (info.getPackageName().equals(getActivity().getPackageName())) {
                intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, info.getId());
            }
        }
        subtypeEnabler.setIntent(intent);
        category.addPreference(subtypeEnabler);
    }

    public void setInputMethodSettingsCategoryTitle(int resId) {
        category.setTitle(resId);
    }

    public void setSubtypeEnablerTitle(int resId) {
        subtypeEnabler.setTitle(resId);
    }
}
