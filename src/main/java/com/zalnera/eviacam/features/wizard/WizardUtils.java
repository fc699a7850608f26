package com.zalnera.eviacam.features.wizard;

import android.app.Activity;
import android.content.Context;

import app.components.EngineComponent;
import app.engine.EngineControl;
import dagger.hilt.android.EntryPointAccessors;

/**
 * Utility methods for the Setup Wizard
 */
public abstract class WizardUtils {
    
    /**
     * Helper method that finishes a given activity if it is not null.
     */
    public static void finishActivity(Activity a) {
        if (a!=null) a.finish();
    }

    /**
     * Helper method to restart the engine
     * @param context a Context to load the engine
     */
    public static void restartEngine(Context context) {
        // Nothing happens when there is no engine. Otherwise the settings are applied before
        // start() so the engine starts with them.
        EngineControl engine = getEngine(context);
        if (engine.hasEngine()) {
            engine.resetAll();
            engine.setNodeClassNameFilter(null);
            engine.setSupportedActionsFilter(-1);
            engine.start();
        }
    }

    static void doNothing() { }

    public static EngineControl getEngine(Context ctx) {
        // The application context is used, so any context can be passed.
        return EntryPointAccessors.fromApplication(ctx.getApplicationContext(), EngineComponent.class).getAppStartup().getEngineController();
    }
}
