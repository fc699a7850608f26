package com.zalnera.eviacam.init;

import android.app.Application;

import zd.a_2;

abstract class BaseApplication extends Application implements be.b_2 {
    private boolean injected = false;

    @Override
    public final Object i() {
        return getComponentManager().i();
    }

    public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
        return componentManager;
    }

    private final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(
                    new dagger.hilt.android.internal.managers.e_2() {
                        @Override
                        public Object get() {
                            // The application context module receives this application instance.
                            return DaggerAppComponent.builder().
                                    applicationContextModule(new a_2(BaseApplication.this))
                                    .build();
                        }
                    });

    /**
     * The flag makes repeated calls no-ops, so App is injected at most once.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((AppInjector) i()).inject((App) be.d_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so App's injected fields are set before the code after App's
        // super.onCreate call.
        injectOnce();
        super.onCreate();
    }
}
