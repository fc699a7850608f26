package com.zalnera.ease_lib.a11y.accessibility_settings.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import lib.ease.core.accessibility.settings.ui.dialog.ErrorDialog;
import lib.ease.core.di.AppComponent;
import lib.ease.core.error.ErrorInfo;

public class ErrorActivity extends Activity {

    ErrorInfo errorInfo;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills errorInfo here, and it must run before onPostResume reads the error
        // message.
        AppComponent.getInstance().inject(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A new dialog is built on every resume and dismissed on pause, so it never outlives the
        // visible activity; its callback finishes the activity.
        dialog = ErrorDialog.create(this, errorInfo.getErrorMessage(), this::finish);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
