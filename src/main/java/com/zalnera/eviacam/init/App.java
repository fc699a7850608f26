package com.zalnera.eviacam.init;

import android.util.Log;

import app.components.EngineComponent;
import app.process.ProcessUtils;
import app.setup.AppSetup;
import com.google.firebase.FirebaseApp;

import dagger.hilt.EntryPoints;

/**
 * Entry point of the application
 */
public class App  extends BaseApplication {
    private static final String TAG = App.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "EVA Facial Mouse started");

        // Firebase
        FirebaseApp.initializeApp(this);

        // Release mode activation
        Log.i(TAG, "Start EVA Facial Mouse release mode");
        // Firebase starts in every process, but the setup, engine and thread priority below apply
        // only outside the soft keyboard process.
        if (ProcessUtils.isSoftKeyboardProcess()) {
            Log.i(TAG, "Softkeyboard process");
        } else {
            AppSetup.init(this);

            // Set up the engine component
           EntryPoints.get(this, EngineComponent.class).getLaunchAgents();

            // Raise the priority of the main thread
            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        }
    }
}
