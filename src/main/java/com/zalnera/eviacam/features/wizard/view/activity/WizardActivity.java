/*
 * Hosts the setup wizard layout and ties its lifetime to the engine and to the accessibility
 * service state. While resumed it listens to AppState, and if the accessibility service is off on
 * resume, or AppState reports it stopped, a non-cancelable dialog closes the activity. Leaving
 * with back or with the action bar close icon asks for confirmation only while the engine runs,
 * and confirming stops the engine before finishing. onPause stops a running engine when the wizard
 * state is active and records that, so onResume can start it again and then mark the wizard state
 * active.
 */
package com.zalnera.eviacam.features.wizard.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.wizard.SetupWizard;
import com.zalnera.eviacam.features.wizard.WizardUtils;

import appstate.AppState;
import app.components.EngineComponent;
import dagger.hilt.android.EntryPointAccessors;
import wizard.WizardState;
import app.engine.EngineControl;

/**
 * Wizard activity
 */
public class WizardActivity extends InjectableAppCompatActivity
        implements AppState.AppStateListener
{
    /**
     * Shared wizard state fetched in onCreate from the application entry point. onPause stops the
     * engine only when this reports active, and onResume sets it active.
     */
    private WizardState setupState;
    /**
     * Set only when onPause stopped a running engine. onResume reads it to start the engine again
     * and clears it.
     */
    private boolean wasRunningOnPause = false;

    /**
     * Negative-button handler: it only dismisses, leaving the wizard open and the engine running.
     */
    private static void dismissDialog(DialogInterface dialog, int button) {
        dialog.dismiss();
    }

    private void showNotRunningDialog() {
        final Resources r = getResources();
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so OK, which finishes the activity, is the only way out of this dialog.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.app_name);

        // The summary string takes the app name as its format argument.
        alertDialog.setMessage(r.getString(R.string.wizard_eva_not_running_summary,
                r.getString(R.string.app_name)));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                r.getText(android.R.string.ok),
                this::finishOnDismiss);
        alertDialog.show();
    }

    private void showCloseDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        // Not cancelable: the user must choose yes, which stops the engine and finishes, or no,
        // which stays.
        alertDialog.setMessage(getText(R.string.wizard_close_wizard_question));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getText(android.R.string.yes),
                this::stopAndFinish);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getText(android.R.string.no),
                WizardActivity::dismissDialog);
        alertDialog.show();
    }

    /**
     * Dismisses the dialog and closes the wizard
     */
    private void finishOnDismiss(DialogInterface dialog, int button) {
        dialog.dismiss();
        finish();
    }

    private void stopAndFinish(DialogInterface dialog, int button) {
        dialog.dismiss();
        EngineControl engine = WizardUtils.getEngine(getApplicationContext());
        // The engine is stopped before finish, so closing the wizard through this dialog always
        // leaves the engine stopped.
        engine.stop();
        finish();
    }

    /*****************************
     * Event handlers
     ****************************/
    @Override
    public void onEngineRunningChanged(boolean newStatus) {}

    @Override
    public void onA11yServiceChanged(boolean isRunning) {
        // Only the stopped transition matters; the dialog it opens ends the wizard.
        if (!isRunning) {
            showNotRunningDialog();
        }
    }

    @Override
    public void onMinimizedChanged(boolean minimized) {}

    @Override
    public void onBackPressed() {
        final EngineControl engine = WizardUtils.getEngine(getApplicationContext());

        // Confirmation is asked only while the engine runs, because confirming stops it. Otherwise
        // the wizard closes at once without calling the superclass back handling.
        if (engine.isRunning()) {
            showCloseDialog();
        } else {
            finish();
        }
    }

    /*****************************
     * Activity life cycle methods
     ****************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wizard_activity);

        /* display action bar */
        final ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_close);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // onPause reads setupState, so it must be set here before the first pause.
        setupState = EntryPointAccessors.fromApplication(getApplicationContext(), EngineComponent.class).getWizardState();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        /* go back to the first step */
        SetupWizard swf = (SetupWizard) getSupportFragmentManager().getFragments().get(0);
        // The first fragment is cast to SetupWizard, so the layout must host it first. Its pager
        // returns to step 0 whenever a new intent reaches this activity.
        swf.getViewPager().setCurrentItem(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // The home button shows the close icon set in onCreate and follows the same rule as back.
        if (itemId == android.R.id.home) {
            final EngineControl engine = WizardUtils.getEngine(getApplicationContext());
            if (engine.isRunning()) {
                showCloseDialog();
            } else {
                finish();
            }
        }

        // The superclass still receives every item, home included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The listener is removed before the early return, so AppState no longer calls this
        // activity while it is paused, even when the wizard state is inactive.
        AppState.getInstance(getApplicationContext()).removeListener(this);
        final EngineControl engine = WizardUtils.getEngine(getApplicationContext());
        // With the wizard state inactive, the engine is left as it is and wasRunningOnPause is not
        // touched.
        if (!setupState.isActive()) return;

        /* stop the engine while paused */
        if (engine.isRunning()) {
            // Example: engine running and state active, so the engine stops here and the flag
            // becomes true. The next onResume with the service enabled starts it and clears the
            // flag.
            wasRunningOnPause = true;
            engine.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Added on every resume to match the removal in onPause.
        AppState.getInstance(getApplicationContext()).addListener(this);
        if (!AppState.getInstance(getApplicationContext()).isA11yServiceEnabled()) {
            // On this branch the engine is not restarted and wasRunningOnPause keeps its value. OK
            // in the dialog finishes the activity.
            showNotRunningDialog();
        } else {
            if (wasRunningOnPause) WizardUtils.getEngine(getApplicationContext()).start();
            wasRunningOnPause = false;
            // The state becomes active only after a resume with the service enabled, which is what
            // allows the next onPause to stop the engine.
            setupState.setActive(true);
        }
    }
}
