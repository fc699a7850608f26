package com.zalnera.eviacam.ui.view.dialog_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;
import com.zalnera.eviacam.presentation.presenter.StopConfirmationPresenter;

/**
 * Shows EVA Facial Mouse stop confirmation dialog
 */

public class StopConfirmationFragment extends InjectedDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = L_2();
        // The presenter is fetched once and captured by all three listeners.
        final StopConfirmationPresenter presenter = getPresenter();

        return new AlertDialog.Builder(context)
                .setMessage(o0(R.string.notification_stop_confirmation,
                        n0(R.string.app_name)))
                .setPositiveButton(n0(R.string.notification_stop_confirmation_no),
                        (dialog, id) -> {
                            dialog.dismiss();
                            presenter.cancelStop();
                        })
                .setNegativeButton(n0(R.string.notification_stop_confirmation_yes),
                        (dialog, id) -> {
                            dialog.dismiss();
                            presenter.confirmStop();
                        })
                .setOnCancelListener(dialog -> presenter.cancelStop())
                .create();
    }

    /**
     * The presenter is looked up from ActivityComponent on every call.
     */
    public StopConfirmationPresenter getPresenter() {
        return getComponent(ActivityComponent.class).stopConfirmationPresenter();
    }
}
