/*
 * Decides on resume whether restarting the setup wizard needs confirmation. When AppState reports
 * the engine stopped and voice state is disabled, it relaunches WizardActivity at once. Otherwise
 * it shows a dialog whose confirm action stops the overlay view, resets app startup and
 * relaunches, and whose other action just finishes. Both fields are set by
 * WizardConfirmationInjector during injection, before onResume reads them. The dialog is dismissed
 * and dropped on pause, so each resume builds a fresh one.
 */
package com.zalnera.eviacam.features.wizard.view.activity;

import android.app.Dialog;
import android.content.Intent;

import appstate.AppState;
import app.components.EngineComponent;
import dagger.hilt.android.EntryPointAccessors;
import dialogs.ConfirmationDialogFactory;
import app.voice.VoiceStateNotifier;

/*
 * Displays a dialog to confirm the user wants to restart the configuration procedure
 */
public class WizardConfirmationActivity extends InjectableFragmentActivity {
    VoiceStateNotifier voiceState;

    AppState serviceStatusMonitor;

    /**
     * Currently shown confirmation dialog, dismissed when the activity pauses.
     */
    private Dialog confirmationDialog;

    /**
     * Resets the configuration state and restarts the wizard
     */
    private void confirmAndRestart() {
        final EngineComponent engine = EntryPointAccessors.fromApplication(getApplicationContext(),
                EngineComponent.class);
        engine.getOverlayView().stop();
        engine.getAppStartup().reset();
        restartWizard();
    }

    private void restartWizard() {
        Intent targetActivity = new Intent(this, WizardActivity.class);
        // CLEAR_TOP removes activities above an existing WizardActivity in the task, and the
        // finish call below removes this one.
        targetActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(targetActivity);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != confirmationDialog) {
            confirmationDialog.dismiss();
            confirmationDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!serviceStatusMonitor.isEngineRunning() &&
            !voiceState.isEnabled()) {
            restartWizard();
        } else {
            confirmationDialog = ConfirmationDialogFactory.create(this,
                    this::confirmAndRestart,
                    this::finish);
            confirmationDialog.show();
        }
    }
}
