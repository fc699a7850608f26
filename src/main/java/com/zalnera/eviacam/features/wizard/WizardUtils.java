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
     * Helper method to restart timer
     * @param context a Context to load the timer
     */
    public static void restartTimer(Context context) {
        // Nothing happens when there is no engine. Otherwise the settings are applied before
        // start() so the engine starts with them.
        EngineControl c = getTimer(context);
        if (c.hasEngine()) {
            c.resetMenu();
            c.setMenuOpenButtonKey(null);
            c.setCursorSpeed(-1);
            c.start();
        }
    }

    static void doNothing() { }

    /** The engine, as the pinch step asks for it. */
    public static EngineControl getEngine(Context ctx) {
        return getTimer(ctx);
    }

    public static EngineControl getTimer(Context ctx) {
        // The application context is used, so any context can be passed.
        return EntryPointAccessors.fromApplication(ctx.getApplicationContext(), EngineComponent.class).getInitState().getEngineController();
    }
}
