package com.zalnera.ease_lib.infrastructure.a11y.accessibility_settings.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import lib.ease.core.common.accessibility.settings.ui.dialog.ErrorDialogs;
import lib.ease.core.common.di.Injector;
import lib.ease.core.common.ResourceArgs;

public class ErrorActivity extends Activity {
    ResourceArgs resourceArgs;

    private Dialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    /**
     * The dialog is rebuilt on every resume and dismissed on pause, so it never stays up while the
     * activity is hidden. Closing it finishes the activity.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        errorDialog = ErrorDialogs.create(this, resourceArgs.getArgs(), this::finish);
        errorDialog.show();
    }
}
