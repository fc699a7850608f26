/*
 * Abstract FragmentActivity base that gives ErrorActivity its Hilt activity component, created
 * lazily and at most once. Injection runs from a context-available listener registered in the
 * constructor, and a flag keeps it to a single run. The generated component must implement
 * ErrorActivityInjector and the instance must be an ErrorActivity, or the casts in inject fail.
 * Default view models are served through Hilt's activity factory, which wraps the superclass
 * factory.
 */
package com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltErrorActivityBase extends FragmentActivity
    implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltErrorActivityBase() {
    // Registered in the constructor so injection runs when the context becomes available, before
    // appInfo is read in onPostResume.
    registerInjector();
  }

  /** Creates and returns the Hilt component manager struct. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Gets the component manager which tracks the Hilt component. */
  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking on a volatile field: the lock is taken only until the manager exists,
    // and the inner check prevents a second manager from being created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private void registerInjector() {
    // The listener calls inject once the activity's context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // Marking injected first makes any later call a no-op, even if injection throws.
    if (!injected) {
      injected = true;
      ((ErrorActivityInjector) generatedComponent()).inject(UnsafeCasts.<ErrorActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory receives the superclass default factory as the delegate it wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
