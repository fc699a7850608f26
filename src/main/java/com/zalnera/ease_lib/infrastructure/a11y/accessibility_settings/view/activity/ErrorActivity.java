/*
 * Shows an error dialog each time the activity resumes and closes the activity through the
 * dialog's finish callback. onCreate fetches AppInfo from the Hilt entry point so onPostResume can
 * pass its format arguments to the dialog. onPause dismisses the dialog that is showing.
 */
package com.zalnera.ease_lib.infrastructure.a11y.accessibility_settings.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import app.components.EngineComponent;
import app.util2.AppInfo;
import dagger.hilt.android.EntryPointAccessors;
import dialogs.ErrorDialogs;

public class ErrorActivity extends Activity {
    AppInfo appInfo;

    private Dialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appInfo = EntryPointAccessors.fromApplication(this, EngineComponent.class).getAppInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // A new dialog is built on every resume, so the dismiss in onPause keeps a single one on
        // screen across pause/resume cycles.
        errorDialog = ErrorDialogs.create(this, appInfo.getFormatArgs(), this::finish);
        errorDialog.show();
    }
}
