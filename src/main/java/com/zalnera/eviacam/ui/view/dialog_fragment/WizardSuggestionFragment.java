/*
 * Suggests running the wizard. The recommended "yes" button closes the dialog and calls
 * openWizardConfirmation on the StartNavigator stored in bindPresenter. "No", back and an outside
 * touch only close the dialog, so the navigator is told nothing in those cases.
 */
package com.zalnera.eviacam.ui.view.dialog_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;
import navigation.StartNavigator;

/**
 * Suggest the user to run the wizard
 */

public class WizardSuggestionFragment extends InjectedDialogFragment {
    /**
     * Set in bindPresenter and read by the positive button handler.
     */
    private StartNavigator presenter;

    @Override
    public void bindPresenter() {
        // The superclass binding runs before the presenter is fetched.
        super.bindPresenter();

        presenter = getPresenter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        return new AlertDialog.Builder(activity)
                .setMessage(
                        getString(R.string.ui_wizard_suggestion_message,
                                getString(R.string.app_name)))
                .setPositiveButton(R.string.wizard_yes_recommended,
                        (dialog, id) -> {
                            dialog.dismiss();
                            // Called after dismiss, so the suggestion is closing before the
                            // navigator opens the confirmation.
                            presenter.openWizardConfirmation();
                        })
                .setNegativeButton(R.string.ui_wizard_suggestion_message_no,
                        (dialog, id) -> dialog.dismiss())
                .setOnCancelListener(dialog -> dialog.dismiss())
                .setOnDismissListener(dialog -> dialog.dismiss())
                .create();
    }

    /**
     * Resolved again on every call; bindPresenter keeps the result.
     */
    public StartNavigator getPresenter() {
        return getComponent(ActivityComponent.class).wizardSuggestionPresenter();
    }
}
