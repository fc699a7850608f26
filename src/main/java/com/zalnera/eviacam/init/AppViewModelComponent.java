/*
 * Declares the Hilt view-model component type and exposes the entry point through which Hilt's
 * view-model factory finds the view-model factories.
 */
package com.zalnera.eviacam.init;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppViewModelComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent { }
