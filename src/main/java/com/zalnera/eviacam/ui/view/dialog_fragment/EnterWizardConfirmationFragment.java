/*
 * Asks the user to confirm entering the wizard. OK closes the dialog and calls confirm, and Cancel
 * closes it and calls cancel. Back or an outside touch reaches cancel through onCancel instead.
 * The button handlers use the presenter fetched while the dialog is built, while onCancel fetches
 * it again.
 */
package com.zalnera.eviacam.ui.view.dialog_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;
import com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationPresenter;

/**
 * Asks the user to confirm entering the wizard
 */

public class EnterWizardConfirmationFragment extends InjectedDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Captured by the lambdas below, so both buttons use the instance obtained when the dialog
        // was built.
        final EnterWizardConfirmationPresenter presenter = getPresenter();
        FragmentActivity activity = getActivity();

        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.wizard_if_continue_eva_will_stop)
                .setPositiveButton(android.R.string.ok,
                        (dialog, id) -> {
                            dialog.dismiss();
                            // Called after dismiss, so the dialog is already closing when the
                            // presenter acts.
                            presenter.confirm();
                        })
                .setNeutralButton(android.R.string.cancel,
                        (dialog, id) -> {
                            dialog.dismiss();
                            // A button press dismisses rather than cancels, so onCancel does not
                            // run and cancel is reported only once on this path.
                            presenter.cancel();
                        })
                .setOnDismissListener(dialog -> dialog.dismiss())
                .create();
    }

    /**
     * A back press or outside touch; DialogFragment takes the dialog's cancel listener for this.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Fetches the presenter again instead of reusing the instance captured in onCreateDialog.
        getPresenter().cancel();
    }

    public EnterWizardConfirmationPresenter getPresenter() {
        return getComponent(ActivityComponent.class).wizardConfirmationPresenter();
    }

}
