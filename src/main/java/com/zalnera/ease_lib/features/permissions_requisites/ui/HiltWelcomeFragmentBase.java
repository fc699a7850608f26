/*
 * Gives the WelcomeFragment subclass Hilt injection and a context tied to this fragment. Each
 * onAttach overload builds the wrapped context through initContext and then calls
 * injectIfNecessary. That method casts the component from a lazily built FragmentComponentManager
 * to WelcomeFragmentInjector and injects this instance once. The same wrapper is what getContext
 * returns, and the layout inflater is cloned around a wrapper as well.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltWelcomeFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once from the host context by initContext and kept for later calls; getContext returns
     * it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper from the host context. When true, getContext returns the
     * wrapper even after detach.
     */
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Guards the double-checked creation in getComponentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Set before the inject call, so a repeated attach does not inject a second time.
     */
    private boolean injected = false;

    HiltWelcomeFragmentBase() {
        super();
    }

    HiltWelcomeFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContext() {
        // Does work only on the first call, so the wrapper and flag reflect the first host
        // context.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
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
        if (!injected) {
            injected = true;
            ((WelcomeFragmentInjector) generatedComponent()).inject(UnsafeCasts.<WelcomeFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read before initContext runs, so the check compares against the wrapper from any earlier
        // attach.
        ContextWrapper wrapper = contextWrapper;

        // Passes on the first attach, when wrapper is null, or when the wrapper resolves to the
        // same activity. A different activity makes checkState throw.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapping comes before injection, so both onAttach paths run the same two steps in the
        // same order.
        initContext();
        injectIfNecessary();
    }

    // Returns the wrapped context, or null while detached unless the fix is disabled
    @Override
    public Context getContext() {
        // Returns null while detached unless the fix is disabled. For example, after detach
        // super.getContext() is null, and with the flag false the result is null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Builds the wrapper here if getContext is called before any onAttach.
        initContext();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper around the inflater, so views inflated for this fragment see a
        // fragment-linked context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's fragment factory as the delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
