package com.zalnera.ease_lib.features.permissions_requisites.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import be.b_2;
import be.c_2;
import be.d_2;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltWelcomeFragmentBase extends Fragment implements b_2 {
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltWelcomeFragmentBase() {
        super();
    }

    HiltWelcomeFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs once. Later attaches keep the first wrapper and flag.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.Z(), this);
            disableGetContextFix = vd.a_2.a(super.Z());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile read skips the lock once the manager is set, and
        // the second check prevents a duplicate manager.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Creates the component manager of this Fragment. Subclasses may override it.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        // Setting the flag before the call limits injection to one pass per instance.
        if (!injected) {
            injected = true;
            ((WelcomeFragmentInjector) i()).inject(((WelcomeFragment) d_2.a(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;

        // Fails if the fragment is reattached to an activity other than the one its cached wrapper
        // was built from.
        c_2.c(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Wrapping happens before injection, so injected members see the wrapped context.
        initContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If both overloads run during one attach, the injected flag prevents a second injection.
        initContext();
        injectIfNecessary();
    }

    // Returns the wrapped context, or null while detached unless the fix is disabled
    @Override
    public Context Z() {
        if (super.Z() == null && !disableGetContextFix) {
            return null;
        }
        // Only reached while detached if the flag is set.
        initContext();
        return contextWrapper;
    }

    @Override
    public final Object i() {
        return getComponentManager().i();
    }

    @Override
    public LayoutInflater l1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.l1(savedInstanceState);
        // The clone uses a wrapper so that views inflated here see this fragment's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory u() {
        return yd.a_2.b(this, super.u());
    }
}
