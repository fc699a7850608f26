/*
 * Gives WizardConfirmationActivity the same one-time Hilt injection as the AppCompat base, but on
 * a plain FragmentActivity. A context-available listener added in the constructor calls
 * injectComponent. That casts the component from the lazily created ActivityComponentManager to
 * WizardConfirmationComponent and injects this activity, which is how its package-private fields
 * get filled before onResume reads them. The manager is built under double-checked locking, and
 * the default view-model factory is wrapped through Hilt.
 */
package com.zalnera.eviacam.features.wizard.view.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for WizardConfirmationActivity to perform dependency injection.
 */
abstract class InjectableFragmentActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    /**
     * Created lazily in getComponentManager. It is volatile so the unsynchronized read sees a
     * fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectComponent: after the first call it stays true and later calls skip injection.
     */
    private boolean injected = false;

    InjectableFragmentActivity() {
        // Must be registered before the activity context exists; otherwise injection would never
        // run and the injected fields would stay null.
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectComponent();
            }
        });
    }

    /**
     * Returns the component manager for this.
     */
    public final ActivityComponentManager getComponentManager() {
        // The first check avoids locking on every call. The second, under componentLock, keeps
        // concurrent first callers from creating separate managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager to be stored in this.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the generated component
     */
    protected void injectComponent() {
        if (!injected) {
            // Set before the inject call so a second call to injectComponent returns without
            // injecting again.
            injected = true;
            ((WizardConfirmationComponent) this.generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass default factory, which it receives as the
        // fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
