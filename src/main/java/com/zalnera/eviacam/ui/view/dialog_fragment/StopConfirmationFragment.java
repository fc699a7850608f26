/*
 * Asks whether to stop the app, with the app name formatted into the message. The positive button
 * carries the "no" label and sends PanelAction.Show. The negative button carries the "yes" label
 * and sends PanelAction.Hide. Back or an outside touch also sends Show, so only an explicit "yes"
 * hides the panel.
 */
package com.zalnera.eviacam.ui.view.dialog_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;
import com.zalnera.eviacam.features.main_fragment.MainFragmentPresenter;
import com.zalnera.eviacam.features.main_fragment.PanelAction;

/**
 * Shows EVA Facial Mouse stop confirmation dialog
 */

public class StopConfirmationFragment extends InjectedDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        // Captured once by all three handlers below.
        final MainFragmentPresenter presenter = getPresenter();

        // The cancel listener makes no dismiss call of its own, since cancelling already closes
        // the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(getString(R.string.notification_stop_confirmation,
                        getString(R.string.app_name)))
                .setPositiveButton(getString(R.string.notification_stop_confirmation_no),
                        (dialog, id) -> {
                            dialog.dismiss();
                            // The positive button is the "no" choice, so it keeps the panel shown.
                            presenter.onPanelAction(PanelAction.Show.INSTANCE);
                        })
                .setNegativeButton(getString(R.string.notification_stop_confirmation_yes),
                        (dialog, id) -> {
                            dialog.dismiss();
                            // The only path in this dialog that sends Hide.
                            presenter.onPanelAction(PanelAction.Hide.INSTANCE);
                        })
                .setOnCancelListener(dialog -> presenter.onPanelAction(PanelAction.Show.INSTANCE))
                .create();
    }

    /**
     * Resolved again on every call.
     */
    public MainFragmentPresenter getPresenter() {
        return getComponent(ActivityComponent.class).stopConfirmationPresenter();
    }
}
