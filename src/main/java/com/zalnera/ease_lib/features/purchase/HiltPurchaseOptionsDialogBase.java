/*
 * Gives the PurchaseOptionsDialog subclass, a DialogFragment, Hilt injection and a context tied to
 * this dialog. On attach, initContext wraps the host context and then injectIfNecessary runs. That
 * method casts the component from a lazily built FragmentComponentManager to
 * PurchaseOptionsDialogInjector and injects this instance a single time. getContext returns the
 * same wrapper, and onGetLayoutInflater clones the inflater around another wrapper.
 */
package com.zalnera.ease_lib.features.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPurchaseOptionsDialogBase extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Made once from the host context in initContext and kept; it is what getContext hands out.
     */
    private ContextWrapper contextWrapper;
    /**
     * Taken from the host context with the wrapper. When true, getContext still returns the
     * wrapper once the dialog is detached.
     */
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Flipped before injection, so any later attach skips the inject call.
     */
    private boolean injected = false;

    HiltPurchaseOptionsDialogBase() {
        super();
    }

    HiltPurchaseOptionsDialogBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContext() {
        // Only the first call builds the wrapper and reads the flag; later calls reuse both.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Lazily creates the manager once, using double-checked locking on componentLock.
     */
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
            ((PurchaseOptionsDialogInjector) generatedComponent()).inject(UnsafeCasts.<PurchaseOptionsDialog>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Taken before initContext so the check can compare with a wrapper from a previous attach.
        ContextWrapper wrapper = contextWrapper;

        // With no earlier wrapper the check passes. Otherwise the wrapper's activity must be the
        // activity now passed in, or checkState throws.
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
        // This overload runs no same-activity check itself before wrapping and injecting.
        initContext();
        injectIfNecessary();
    }

    // Returns the wrapped context, or null while detached unless the fix is disabled
    @Override
    public Context getContext() {
        // A detached dialog has a null super context, so null is returned unless the fix is
        // disabled, which returns the kept wrapper instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Creates the wrapper on demand when getContext runs before onAttach.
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
        // Views inflated through the clone receive a context wrapper tied to this dialog.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate of Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
