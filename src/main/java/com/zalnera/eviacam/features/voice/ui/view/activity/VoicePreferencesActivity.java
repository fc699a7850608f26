/*
 * Lets the user relabel voice commands in a preference fragment with one list preference per
 * command, plus a reset-to-defaults entry. On every resume the activity checks whether the voice
 * service is enabled. If it is, a non-cancelable dialog makes the user either stop the service or
 * leave the screen. serviceController and serviceState are filled by injection before onResume
 * runs.
 */
package com.zalnera.eviacam.features.voice.ui.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.zalnera.eva_facial_mouse.R;

import app.components.EngineComponent;
import dagger.hilt.android.EntryPointAccessors;
import app.preferences.VoiceListPreference;
import app.util2.AppInfo;
import app.voice.VoiceOverlay;
import app.voice.VoiceCommandItem;
import app.voice.VoiceCommandManager;
import app.voice.VoicePreferences;
import app.voice.VoiceStateNotifier;

/**
 * Activity to manage voice commands
 */
public class VoicePreferencesActivity extends VoiceActivityBase {
    /**
     * Kept so onPause can dismiss the warning. It is null whenever no warning is showing.
     */
    private Dialog disableDialog;

    /**
     * Preference fragment
     */
    public static class VoicePreferencesFragment extends PreferenceFragment {
        private VoiceCommandManager commandsRepository;
        private VoicePreferences commandStore;
        private AppInfo textFormatter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Uses the application context so the entry point lookup does not depend on the
            // fragment's activity.
            Context context = this.getContext().getApplicationContext();
            EngineComponent component = EntryPointAccessors.fromApplication(context, EngineComponent.class);

            this.commandStore = component.getVoicePreferences();
            this.commandsRepository = component.getVoiceCommandManager();
            this.textFormatter = component.getAppInfo();

            // Store the current commands in the preferences
            this.commandStore.saveCommands(this.commandsRepository.getCommands(), false);

            // The static entries from XML are loaded first, and the per-command preferences below
            // are appended after them. Each one is keyed by VoicePreferences.keyFor, which
            // resetCommands later uses to find it again.
            this.addPreferencesFromResource(R.xml.voice_preference_fragment);
            
            // Get preference screen for adding the commands list to it
            final PreferenceGroup preferenceScreen = this.getPreferenceScreen();
            
            // Add one preference for each of the commands
            for (VoiceCommandItem item : this.commandsRepository.getCommands()) {
                VoiceListPreference pref = new VoiceListPreference(getActivity());
                pref.setKey(VoicePreferences.keyFor(item));
                String title = getString(item.getCommand().getTextResId(), this.textFormatter.getFormatArgs());
                pref.setTitle(title);
                pref.setDialogTitle(title);
                
                preferenceScreen.addPreference(pref);
            }
            
            // Ask for restoring commands to their default values when clicked
            Preference prefRestoreCmd = preferenceScreen.findPreference(getString(R.string.key_voice_commands_reset_to_default));
            // The reset entry must exist in voice_preference_fragment. Otherwise findPreference
            // returns null and this line throws.
            prefRestoreCmd.setOnPreferenceClickListener(
                    preference -> VoicePreferencesFragment.this.onResetPressed(preference)
            );
        }

        /**
         * Restores the defaults in the manager, saves them, then pushes each default label into
         * its visible preference so the screen updates without being rebuilt.
         */
        private void resetCommands() {
            // Restore to defaults the commands 
            this.commandsRepository.restoreDefaults();
            this.commandStore.saveCommands(this.commandsRepository.getCommands(), true);

            // now reset labels
            final PreferenceGroup preferenceScreen = this.getPreferenceScreen();
            for (VoiceCommandItem item : this.commandsRepository.getCommands()) {
                // The cast holds because onCreate added a VoiceListPreference under each command's
                // key.
                VoiceListPreference pref = ((VoiceListPreference) preferenceScreen.findPreference(VoicePreferences.keyFor(item)));
                pref.onSetInitialValue(false, item.getLabel());
            }
        }

        private boolean onResetPressed(Preference preference) {
        // The positive button is labeled "no" and has no listener, so it only closes the dialog.
        // The reset runs only from the negative button.
        new AlertDialog.Builder(this.getActivity())
            .setMessage(R.string.settings_warning_set_voice_commands_to_default)
            .setPositiveButton(this.getResources().getString(android.R.string.no), null)
            .setNegativeButton(this.getResources().getString(R.string.settings_set_defaults),
                (dialog, id) -> this.onResetConfirmed(dialog, id)
            )
            .create()
            .show();
            // Returning true marks the click as handled.
            return true;
        }

        private void onResetConfirmed(DialogInterface dialog, int id) {
            // User wants to restore to defaults
            this.resetCommands();
        }
    }
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.voice_commands_configuration_title));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        
        VoicePreferencesFragment fragment = new VoicePreferencesFragment();

        // replace, rather than add, keeps a single preference fragment in the content view.
        getFragmentManager().
           beginTransaction().
           replace(android.R.id.content, fragment).
           commit();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dropped when the activity pauses, and onResume creates a new one if the
        // service is still enabled.
        if (this.disableDialog!=null) {
            this.disableDialog.dismiss();
            this.disableDialog=null;
        }
    }
    
    /**
     * Package-private so VoicePreferencesInjectors can assign it. It is null until injection runs.
     */
    VoiceOverlay serviceController;
    
    VoiceStateNotifier serviceState;

    private void onDisableDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.disableDialog = null;

        // Declining to stop the service closes the screen, because configuring is not offered
        // while the service runs.
        finish();
    }

    private void onDisableDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.disableDialog = null;

        // After stopping, the user stays on the screen, and the warning appears again only on a
        // later resume while the service is still enabled.
        this.serviceController.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Warn if service is enabled and try to stop it
        if (this.serviceState.isEnabled()) {
            // setCancelable(false) blocks back-press and outside-touch dismissal, so one of the
            // two buttons must be chosen.
            this.disableDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.voice_commands_disable_service_before_configuring))
                .setPositiveButton(getString(android.R.string.cancel),
                        (dialog, which) -> this.onDisableDialogCancel(dialog, which))
                .setNegativeButton(getString(R.string.voice_commands_disable),
                    (dialog, which) -> this.onDisableDialogConfirm(dialog, which))
                .setCancelable(false)
                .create();
            this.disableDialog.show();
        }
    }
}
