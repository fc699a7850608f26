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

public abstract class HiltCheckRequisitesFragmentBase extends Fragment implements b_2 {
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltCheckRequisitesFragmentBase() {
        super();
    }

    HiltCheckRequisitesFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs only once. The first wrapper and the flag are kept for this instance's lifetime.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.Z(), this);
            disableGetContextFix = vd.a_2.a(super.Z());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the inner
        // check stops a second manager from being created.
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
        // The flag is set first, so later attaches never inject again.
        if (!injected) {
            injected = true;
            ((CheckRequisitesFragmentInjector) i()).inject(((CheckRequisitesFragment) d_2.a(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;

        // The cached wrapper still points at the first activity, so reattaching to a different
        // activity fails this check.
        c_2.c(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // The context is wrapped before injection, so anything injected sees the wrapper.
        initContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When both onAttach overloads run, the injected flag keeps injection to a single pass.
        initContext();
        injectIfNecessary();
    }

    // Returns the wrapped context, or null while detached unless the fix is disabled
    @Override
    public Context Z() {
        if (super.Z() == null && !disableGetContextFix) {
            return null;
        }
        // Reached with a null base context only when the flag is set.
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
        // Cloned over a wrapper so that views inflated for this fragment get this fragment's
        // wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory u() {
        return yd.a_2.b(this, super.u());
    }
}
