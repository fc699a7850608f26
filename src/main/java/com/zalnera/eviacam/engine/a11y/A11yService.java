/*
 * Accessibility service that obtains AppStartup from the application-level EngineComponent during
 * onCreate and forwards service connect and unbind events to it.
 */
package com.zalnera.eviacam.engine.a11y;

import android.content.Intent;

import app.components.EngineComponent;
import dagger.hilt.android.EntryPointAccessors;

import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt;
import com.zalnera.eviacam.init.AppStartup;

public class A11yService extends AccessibilityServiceExt {
    private AppStartup lifecycleHandler;

    @Override
    public void onCreate () {
        super.onCreate();
        // The handler comes from an application-scoped entry point, after super.onCreate has
        // finished.
        EngineComponent component = EntryPointAccessors.fromApplication(getApplicationContext(), EngineComponent.class);
        lifecycleHandler = component.getAppStartup();
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // This relies on onCreate having already set lifecycleHandler, which the service lifecycle
        // guarantees before connection.
        lifecycleHandler.onServiceConnected(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        lifecycleHandler.onServiceDisconnected(this);
        return false; // doesn't request a call to onRebind
    }
}
