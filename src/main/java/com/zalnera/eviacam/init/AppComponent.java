/*
 * Declares the application-level Hilt component type; BaseApplication builds it and injects App
 * through its AppInjector method.
 */
package com.zalnera.eviacam.init;

import app.components.EngineComponent;
import app.features.ServiceProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Also exposes EngineComponent, which App fetches through EntryPoints, and ServiceProvider, plus
 * the builders for retained-activity and service components.
 */
public abstract class AppComponent implements ServiceProvider, EngineComponent, AppInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent { }
