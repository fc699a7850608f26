/*
 * Shows a one-button tip on how to click, with a title, message and icon. Every way of closing the
 * tip ends in onDismiss, which reports dismissTip to a presenter looked up from the
 * ActivityComponent. The presenter is fetched when the dialog closes and is not stored.
 */
package com.zalnera.eviacam.ui.view.dialog_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;
import com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenter;

/**
 * Shows a tip on how to click
 */

public class HowToClickTipFragment extends InjectedDialogFragment {

    /**
     * Only defers to the superclass; the visible content comes from the dialog built in
     * onCreateDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        return new AlertDialog.Builder(activity)
               .setTitle(R.string.tips_title)
               .setMessage(R.string.tips_how_to_click)
               .setIcon(R.drawable.ic_info)
               .setPositiveButton(android.R.string.ok,
                       (dialog, id) -> dialog.dismiss())
               .create();
    }

    /**
     * onDismiss runs however the tip is closed, so dismissTip is reported for OK, back and
     * outside touch alike. The superclass runs first.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The lookup happens when the dialog closes, so the component must still be reachable at
        // that point.
        getPresenter().dismissTip();
    }

    /**
     * Resolved again on every call.
     */
    public HowToClickTipPresenter getPresenter() {
        return getComponent(ActivityComponent.class).tipPresenter();
    }
}
