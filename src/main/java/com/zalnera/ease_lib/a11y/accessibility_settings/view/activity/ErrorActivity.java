/*
 * Shows an error dialog every time the activity comes to the foreground and dismisses it when the
 * activity pauses. The dialog gets its format arguments from the AppInfo fetched in onCreate, and
 * the activity's finish method is handed to it as a callback.
 */
package com.zalnera.ease_lib.a11y.accessibility_settings.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import app.components.EngineComponent;
import app.util2.AppInfo;
import dagger.hilt.android.EntryPointAccessors;
import dialogs.ErrorDialogs;

public class ErrorActivity extends Activity {

    AppInfo appInfo;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills appInfo here, and it must run before onPostResume reads the error
        // message.
        appInfo = EntryPointAccessors.fromApplication(this, EngineComponent.class).getAppInfo();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A new dialog is built on each resume, so the field only ever holds the most recent one.
        dialog = ErrorDialogs.create(this, appInfo.getFormatArgs(), this::finish);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that arrives before any dialog has been created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
