/*
 * Provides a lazily built activity component and injects the voice preferences activity once, as
 * soon as a context is available. The constructor registers the listener, so injection finishes
 * inside the subclass's super.onCreate, before its own onCreate body and onResume run.
 */
package com.zalnera.eviacam.features.voice.ui.view.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class VoiceActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();

    private volatile ActivityComponentManager componentManager;

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check stops two threads that both saw null from creating two managers.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    private void addOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    private boolean injected = false;

    /**
     * The flag is set before injecting, so a second context callback does nothing. The cast to
     * VoicePreferencesActivity means only that subclass can be injected here.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((VoicePreferencesInjector) generatedComponent()).injectVoicePreferences(UnsafeCasts.unsafeCast(this));
        }
    }

    VoiceActivityBase() {
        super();
        addOnContextAvailableListener();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are created by the activity component's
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
