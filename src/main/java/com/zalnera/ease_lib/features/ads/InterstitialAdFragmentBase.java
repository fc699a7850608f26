/*
 * Base for a plain Fragment that takes part in Hilt injection, built the same way as the dialog
 * variant. A FragmentComponentManager is created lazily under a lock, and the fragment's context
 * is wrapped once so lookups go through its component. The InterstitialAdFragment subclass is
 * injected a single time from onAttach. getContext, onGetLayoutInflater and the default ViewModel
 * factory all hand out Hilt-aware objects tied to this fragment.
 */
package com.zalnera.ease_lib.features.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InterstitialAdFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

  private ContextWrapper componentContext;

  private boolean hasBaseContext;

  /**
   * Volatile so the unlocked read in componentManager() sees a completely constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager componentManager() {
    // The first test avoids locking after setup, and the second, inside the lock, stops two
    // threads from each creating one.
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
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // The wrapper and hasBaseContext are set together and only on the first call; later calls
      // reuse them.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null until the first attach; after that the cached wrapper is returned whenever
    // hasBaseContext is true.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the superclass default factory, which it uses as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Marked before the injector call; both onAttach overloads reach inject, and the flag lets
      // only the first run inject.
      injected = true;
      ((InterstitialAdFragmentInjector) generatedComponent()).injectInterstitialAdFragment(UnsafeCasts.<InterstitialAdFragment>unsafeCast(this));
    }
  }

  InterstitialAdFragmentBase() {
    super();
  }

  InterstitialAdFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Check if this Fragment and Hilt have the same base Context, if any.
    ContextWrapper wrappedContext = componentContext;
    // Reattaching with a wrapper that belongs to another activity fails checkState with this
    // message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a component wrapper so inflated views reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
