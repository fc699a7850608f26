/*
 * Owns the application's Hilt component and injects App from it once, before the framework's
 * Application.onCreate runs.
 */
package com.zalnera.eviacam.init;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    /**
     * Created during field initialisation, but the supplier runs only when the component is first
     * requested; it then builds DaggerAppComponent with this application as the context module.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return DaggerAppComponent.builder().
                                    applicationContextModule(new ApplicationContextModule(BaseApplication.this))
                                    .build();
                        }
                    });

    /**
     * The flag makes repeated calls do nothing; the cast to App means this works only when the
     * running application is an App.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).inject((App) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate means that App.onCreate, which starts by calling this
        // method, has every injected field set by the time its own code runs.
        injectOnce();
        super.onCreate();
    }
}
