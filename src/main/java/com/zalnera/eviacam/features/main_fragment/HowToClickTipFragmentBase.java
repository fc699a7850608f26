/*
 * Makes a DialogFragment injectable through Hilt's FragmentComponentManager. On attach, the base
 * context is wrapped once and the fragment is injected once, via the component cast to
 * HowToClickTipInjector. The wrapper is then what getContext returns and what the layout inflater
 * is cloned around, while ViewModels come from a Hilt factory layered over the default one. The
 * component manager is built lazily behind a lock. The wrapper and the injected flag are
 * unsynchronized state set during attach.
 */
package com.zalnera.eviacam.features.main_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HowToClickTipFragmentBase extends DialogFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper hiltContext;

  /**
   * Saved from isFragmentGetContextFixDisabled at wrapper creation. When true, getContext goes on
   * returning the wrapper after the base context goes away.
   */
  private boolean hasHiltContext;

  /**
   * Volatile, so the lock-free first read in getComponentManager is safe to trust once it is
   * non-null.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  HowToClickTipFragmentBase() {
    super();
    this.injected = false;
  }

  HowToClickTipFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
    this.injected = false;
  }

  /**
   * Only the first call builds the wrapper. The base context seen at that moment stays inside it
   * for the life of this instance.
   */
  private void ensureContext() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment =*/ this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The second null test inside the lock stops two threads that both saw null from building two
   * managers. createComponentManager can be overridden to supply another one.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * injected turns true before injection, so the second attach callback skips it, and an exception
   * there leaves the fragment uninjected without a retry. The cast assumes this is a
   * HowToClickTipFragment.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((HowToClickTipInjector) generatedComponent())
          .inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws through checkState when an earlier wrapper resolves to another activity, because that
    // wrapper cannot be rebuilt for the new one.
    Preconditions.checkState(hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectOnce();
  }

  @Override
  public Context getContext() {
    // Null only when the base context is gone and the stored flag is false. Otherwise the wrapper
    // is returned, and it is built first if needed.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    ensureContext();
    return hiltContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectOnce();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The cloned inflater carries a wrapper around this fragment, so views it inflates resolve to
    // this fragment's component.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment =*/ this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the framework default factory to Hilt's fragment factory, which wraps it for ViewModel
    // creation.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
