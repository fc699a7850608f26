/*
 * Configures voice commands through a framework PreferenceFragment. The fragment adds one list
 * preference per command in the catalog to an XML-defined screen that also holds a reset entry.
 * The reset entry asks for confirmation and then restores defaults and refreshes each widget. On
 * every resume the activity checks whether the voice service is enabled. If it is, a dialog forces
 * a choice between leaving and stopping the overlay view. That dialog is dismissed on pause and
 * rebuilt on the next resume if the service is still enabled.
 */
package com.zalnera.eviacam.application.voice.ui.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnera.eva_facial_mouse.R;

import app.components.EngineComponent;
import app.preferences.VoiceListPreference;
import app.util2.AppInfo;
import app.voice.VoiceCommandItem;
import app.voice.VoiceCommandManager;
import app.voice.VoicePreferences;
import dagger.hilt.android.EntryPointAccessors;

/**
 * UI for configuring voice commands
 */
public class VoicePreferencesActivity extends AppCompatActivity {
    // Fragment for voice commands preferences
    // @note It is a requirement that the static preference fragment class
    // is public and that it has a public no-arg constructor.
    public static class VoiceCommandsFragment extends PreferenceFragment {
        /**
         * These three are set in onCreate and used later by resetCommandPreferences.
         */
        VoicePreferences commandSettings;
        VoiceCommandManager commandCatalog;
        AppInfo commandArgs;

        /**
         * Restores the catalog defaults, saves them, and then pushes each default label into its
         * widget. The widgets were built earlier and would otherwise keep showing the old values.
         */
        private void resetCommandPreferences() {
            // reset all commands to default
            commandCatalog.restoreDefaults();
            commandSettings.saveCommands(commandCatalog.getCommands(), true);

            // update preference widgets
            final PreferenceScreen prefScreen = this.getPreferenceScreen();

            for (VoiceCommandItem command : commandCatalog.getCommands()) {
                // The lookup works because onCreate gave every command preference the key from
                // VoicePreferences.keyFor.
                VoiceListPreference pref = (VoiceListPreference)
                        prefScreen.findPreference(VoicePreferences.keyFor(command));
                pref.onSetInitialValue(false, command.getLabel());
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            final EngineComponent component =
                    EntryPointAccessors.fromApplication(getActivity(), EngineComponent.class);
            commandSettings = component.getVoicePreferences();
            commandCatalog = component.getVoiceCommandManager();
            commandArgs = component.getAppInfo();

            // update the command settings from the catalog
            commandSettings.saveCommands(commandCatalog.getCommands(),false);

            // The XML supplies the reset entry looked up below. The command preferences are added
            // after it.
            this.addPreferencesFromResource(R.xml.voice_preference_fragment);

            // add command list
            final PreferenceScreen prefScreen = this.getPreferenceScreen();
            for (VoiceCommandItem command : commandCatalog.getCommands()) {
                VoiceListPreference pref = new VoiceListPreference(this.getActivity());
                // This key must match VoicePreferences.keyFor so that resetCommandPreferences
                // can find the preference again.
                pref.setKey(VoicePreferences.keyFor(command));
                // The formatted description serves as both the row title and the dialog title.
                final String title = getString(command.getCommand().getTextResId(), commandArgs.getFormatArgs());
                pref.setTitle(title);
                pref.setDialogTitle(title);
                prefScreen.addPreference(pref);
            }

            prefScreen.findPreference(getString(R.string.key_voice_commands_reset_to_default)).
                    setOnPreferenceClickListener(preference -> {
                // The buttons are swapped from their usual roles. The positive "no" button only
                // closes the dialog, and the negative "set defaults" button runs the reset.
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.settings_warning_set_voice_commands_to_default)
                        .setPositiveButton(getResources().getString(android.R.string.no), null)
                        .setNegativeButton(getResources().getString(R.string.settings_set_defaults),
                            (dialog, which) -> resetCommandPreferences())
                        .create().show();
                // Returning true marks the click as handled.
                return true;
            });
        }
    }

    // dialog being shown by activity
    private Dialog currentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.voice_commands_configuration_title));

        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs on every creation, including recreation, and replace puts a fresh fragment over any
        // restored one.
        final VoiceCommandsFragment fragment = new VoiceCommandsFragment();
        getFragmentManager().beginTransaction()
            .replace(android.R.id.content, fragment)
            .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Nulling the dialog here pairs with onResume, which builds a new one if the service is
        // still enabled.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final EngineComponent component = EntryPointAccessors.fromApplication(this, EngineComponent.class);
        // Checked on every resume, so enabling the service elsewhere brings the dialog back.
        if (component.getVoiceState().isEnabled()) {
            // The dialog can't be cancelled with Back, so the user has to press one of the two
            // buttons.
            currentDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(getString(R.string.voice_commands_disable_service_before_configuring))
                    .setPositiveButton(
                        getString(android.R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                            currentDialog = null;
                            // Choosing cancel leaves the screen without configuring anything.
                            finish();
                        })
                    .setNegativeButton(getString(R.string.voice_commands_disable),
                        (dialog, which) -> {
                            dialog.dismiss();
                            currentDialog = null;
                            // Choosing disable stops the overlay view and keeps this activity open
                            // for configuring.
                            component.getOverlayView().stop();
                        })
                    .setCancelable(false)
                    .create();
            currentDialog.show();
        }
    }
}
