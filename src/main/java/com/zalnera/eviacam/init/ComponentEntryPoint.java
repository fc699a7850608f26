package com.zalnera.eviacam.init;

import app.components.EngineComponent;
import app.features.ServiceProvider;

/**
 * Includes AppInjector, so this type carries the App injection.
 */
public abstract class ComponentEntryPoint implements ServiceProvider, EngineComponent, AppInjector,
        vd.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.b_3,
        dagger.hilt.android.internal.managers.g_2.a_2, be.a_2 { }
