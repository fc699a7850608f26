/*
 * Warns that the Android version is too old. The message is HTML made of a bold label, a line
 * break and the warning text. OK closes the dialog and calls leaveStartScreen on the
 * StartNavigator stored in bindPresenter. A cancel closes the dialog without calling the
 * presenter.
 */
package com.zalnera.eviacam.ui.view.dialog_fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;
import navigation.StartNavigator;

/**
 * Shows message warning the user of Android being too old
 */

public class OldOsWarningFragment extends InjectedDialogFragment {
    /**
     * Set in bindPresenter and read by the OK handler.
     */
    private StartNavigator presenter;

    @Override
    public void bindPresenter() {
        super.bindPresenter();

        presenter = getPresenter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // The newline replacement runs on the whole joined string before parsing, because
        // Html.fromHtml treats a raw newline as a space. For example, a warning "A\nB" becomes
        // "A<br />B" and shows on two lines under the bold label.
        Spanned warningText =
                Html.fromHtml(("<strong>" +
                        activity.getResources()
                                .getText(R.string.launcher_important_label) + "</strong><br />" +
                        activity.getResources()
                                .getString(R.string.launcher_warning_old_android))
                        .replace("\n", "<br />"));

        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(warningText)
                .setPositiveButton(activity.getResources().getString(android.R.string.ok),
                        (dialog, id) -> {
                            // Closes the dialog first, then hands this fragment to the navigator.
                            dialog.dismiss();
                            // Only OK goes on from the start screen; a cancel closes the dialog
                            // without telling the presenter.
                            presenter.leaveStartScreen(this);
                        })
                .setOnCancelListener(dialog -> dialog.dismiss())
                .create();
    }

    /**
     * Resolved again on every call; bindPresenter keeps the result.
     */
    public StartNavigator getPresenter() {
        return getComponent(ActivityComponent.class).oldOsPresenter();
    }
}
