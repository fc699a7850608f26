package com.zalnera.eviacam.features.voice.ui.view.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.o0_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base activity that builds its component manager lazily and injects dependencies once a context
 * is available.
 */
abstract class VoiceActivityBase extends AppCompatActivity implements be.b_2 {

    private final Object componentLock = new Object();

    private volatile ActivityComponentManager componentManager;

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object i() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field makes the manager visible across threads, and it
     * is created at most once.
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

    /**
     * Injection waits until the activity has a context, since the component is built from the
     * activity.
     */
    private void addOnContextAvailableListener() {
        H(new d.b_2() {
            @Override
            public void a(Context context) {
                injectIfNeeded();
            }
        });
    }

    private boolean injected = false;

    /**
     * The flag keeps injection to a single run even if the listener fires again. The cast supports
     * only VoicePreferencesActivity.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            VoicePreferencesInjector injector =
                    (VoicePreferencesInjector) i();
            injector.injectVoicePreferences((VoicePreferencesActivity) be.d_2.a(this));
        }
    }

    VoiceActivityBase() {
        super();
        addOnContextAvailableListener();
    }

    @Override
    public o0_2.b_2 u() {
        return yd.a_2.a(this, super.u());
    }
}
