/*
 * Error screen that shows a dialog built from the injected appInfo while resumed and dismisses it
 * when paused.
 */
package com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity;

import android.app.Dialog;

import app.util2.AppInfo;

import dialogs.ErrorDialogs;

public class ErrorActivity extends HiltErrorActivityBase {
    AppInfo appInfo;

    private Dialog dialog;

    @Override
    protected void onPause() {
        super.onPause();
        // A null check covers a pause that arrives before any dialog was created in onPostResume.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A new dialog is built on every resume, passing finish as the callback.
        dialog = ErrorDialogs.create(this, appInfo.getFormatArgs(), this::finish);
        dialog.show();
    }
}
