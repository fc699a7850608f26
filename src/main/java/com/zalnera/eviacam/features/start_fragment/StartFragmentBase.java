/*
 * Fragment base that wires Hilt dependency injection into a start screen fragment. On attach it
 * wraps the host context once, then asks the lazily created component manager for its component,
 * casts it to StartFragmentInjector and injects this fragment. getContext and the layout inflater
 * hand out the wrapped context instead of the plain one. The wrapper, the component manager and
 * the injected flag persist across reattachment, so the fragment must come back to the same
 * activity.
 */
package com.zalnera.eviacam.features.start_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

public abstract class StartFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * This context wrapper can be in 2 states, either initialized or not. It's initialized by
   * getContext() and on attach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds the FragmentGetContextFix flag read at first context setup. When it is true, getContext
   * keeps returning the wrapper even while the superclass has no context.
   */
  private boolean isHiltContext;

  /** Component manager, created lazily under the lock. */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  /** Lock required when accession or creating the component. */
  private final Object componentLock = new Object();

  /** Whether the fragment has been injected. */
  private boolean injected = false;

  StartFragmentBase() {
    super();
  }

  StartFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void injectFragment() {
    // The flag makes injection run once per instance, even though both attach overloads and any
    // reattachment reach this point.
    if (!injected) {
      injected = true;
      ((StartFragmentInjector) generatedComponent()).injectStartFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // On first attach the wrapper is null and the check passes. On a later attach the wrapper's
    // activity must be the new one, or checkState throws.
    dagger.hilt.internal.Preconditions.checkState(
            wrapper == null
                    || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !isHiltContext) {
      // Return null if this is not a proper Hilt Fragment and getContext would normally return null.
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // When the host is an activity, the superclass call also runs onAttach(Activity), so the two
    // calls below then have no further effect.
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
            dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
