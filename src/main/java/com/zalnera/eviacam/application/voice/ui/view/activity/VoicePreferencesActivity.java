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
import com.zalnera.eviacam.App;
import com.zalnera.eviacam.feature.voice.VoiceCommand;
import com.zalnera.eviacam.feature.voice.VoiceCommandCatalog;
import com.zalnera.eviacam.feature.voice.VoiceCommandSettings;
import com.zalnera.eviacam.feature.voice.VoiceServiceStatus;
import com.zalnera.eviacam.feature.voice.service.VoiceServiceLocator;
import com.zalnera.eviacam.feature.voice.ui.view.preference.VoiceCommandPreference;

import lib.ease.core.common.ResourceArgs;

/**
 * UI for configuring voice commands
 */
public class VoicePreferencesActivity extends AppCompatActivity {
    // Fragment for voice commands preferences
    // @note It is a requirement that the static preference fragment class
    // is public and that it has a public no-arg constructor.
    public static class VoiceCommandsFragment extends PreferenceFragment {
        VoiceCommandSettings commandSettings;
        VoiceCommandCatalog commandCatalog;
        ResourceArgs commandArgs;

        /**
         * The catalog is reset first so that the settings are written from the default names. The
         * widgets are then refreshed by hand, because they are not updated from the settings here.
         */
        private void resetCommandPreferences() {
            // reset all commands to default
            commandCatalog.reset();
            commandSettings.update(commandCatalog.getCommands(), true);

            // update preference widgets
            final PreferenceScreen prefScreen = this.getPreferenceScreen();

            for (VoiceCommand command : commandCatalog.getCommands()) {
                VoiceCommandPreference pref = (VoiceCommandPreference)
                        prefScreen.findPreference(VoiceCommandSettings.getKey(command));
                // Pushes the default name into the existing widget. Each command needs a
                // preference added in onCreate under the same key.
                pref.onSetInitialValue(false, command.getName());
            }
        }

        /**
         * Order matters: inject first, then sync settings from the catalog, then load the XML
         * before adding one preference per command to that screen.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            ((App)getActivity().getApplicationContext()).getComponent().inject(this);

            // update the command settings from the catalog
            commandSettings.update(commandCatalog.getCommands(),false);

            this.addPreferencesFromResource(R.xml.voice_preference_fragment);

            // add command list
            final PreferenceScreen prefScreen = this.getPreferenceScreen();
            for (VoiceCommand command : commandCatalog.getCommands()) {
                VoiceCommandPreference pref = new VoiceCommandPreference(this.getActivity());
                // This key must match VoiceCommandSettings.getKey so that resetCommandPreferences
                // can find the preference again.
                pref.setKey(VoiceCommandSettings.getKey(command));
                final String title = getString(command.getInfo().getTitleResId(), commandArgs.getArgs());
                pref.setTitle(title);
                pref.setDialogTitle(title);
                prefScreen.addPreference(pref);
            }

            // Resetting asks for confirmation. Only the settings_set_defaults button runs the
            // reset; the other button just closes the dialog.
            prefScreen.findPreference(getString(R.string.key_voice_commands_reset_to_default)).
                    setOnPreferenceClickListener(preference -> {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.settings_warning_set_voice_commands_to_default)
                        .setPositiveButton(getResources().getString(android.R.string.no), null)
                        .setNegativeButton(getResources().getString(R.string.settings_set_defaults),
                            (dialog, which) -> resetCommandPreferences())
                        .create().show();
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

        final VoiceCommandsFragment fragment = new VoiceCommandsFragment();
        // The platform fragment manager is used because this fragment is an
        // android.preference.PreferenceFragment, not an androidx one.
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

        // Dismissed so the dialog window does not outlive the paused activity. onResume shows it
        // again if the service is still enabled.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Commands cannot be configured while the voice service runs. The user must either leave
        // or stop the service, and the dialog is not cancelable, so only its buttons close it.
        if (VoiceServiceStatus.getInstance().isEnabled()) {
            currentDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(getString(R.string.voice_commands_disable_service_before_configuring))
                    .setPositiveButton(
                        getString(android.R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                            // Cleared so onPause does not dismiss the dialog a second time.
                            currentDialog = null;
                            finish();
                        })
                    .setNegativeButton(getString(R.string.voice_commands_disable),
                        (dialog, which) -> {
                            dialog.dismiss();
                            currentDialog = null;
                            final VoiceServiceLocator voiceServiceLocator = VoiceServiceLocator.get();
                            // The service is stopped without finishing, so the user stays on this
                            // screen to configure commands.
                            voiceServiceLocator.getService().stop();
                        })
                    .setCancelable(false)
                    .create();
            currentDialog.show();
        }
    }
}
