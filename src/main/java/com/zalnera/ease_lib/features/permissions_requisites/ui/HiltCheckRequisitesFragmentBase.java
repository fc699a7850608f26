/*
 * Gives the CheckRequisitesFragment subclass Hilt injection and a context tied to this fragment.
 * Both onAttach overloads first build the wrapped context through initContext and then run
 * injectIfNecessary. That method casts the component from a lazily built FragmentComponentManager
 * to CheckRequisitesFragmentInjector and injects this instance. getContext and onGetLayoutInflater
 * both hand out wrapped contexts rather than the bare host context.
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

public abstract class HiltCheckRequisitesFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created from the host context the first time initContext runs and then kept; getContext
     * returns it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read from the host context at the same moment as the wrapper. When true, getContext keeps
     * returning the wrapper after detach instead of null.
     */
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

    private void initContext() {
        // Only the first call does any work. A later attach reuses the existing wrapper and flag.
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
            ((CheckRequisitesFragmentInjector) generatedComponent()).inject(UnsafeCasts.<CheckRequisitesFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Captured before initContext, so the check below sees the wrapper from an earlier attach,
        // if there was one.
        ContextWrapper wrapper = contextWrapper;

        // A first attach passes because wrapper is null. A later attach passes only if the
        // wrapper's activity is this same activity; otherwise checkState throws.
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
        // This overload does no same-activity check of its own before wrapping and injecting.
        initContext();
        injectIfNecessary();
    }

    // Returns the wrapped context, or null while detached unless the fix is disabled
    @Override
    public Context getContext() {
        // While detached, super.getContext() is null, so the result is null unless the fix is
        // disabled, in which case the kept wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Covers a call before onAttach by building the wrapper from the current host context.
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
        // Clones the inflater around a wrapper of the inflater itself, so views inflated here get
        // a context tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory gets the superclass factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
