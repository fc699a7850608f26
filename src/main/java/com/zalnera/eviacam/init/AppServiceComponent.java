/*
 * Declares the Hilt service-scoped component type and adds AccessibilityInjector's injection
 * method to it.
 */
package com.zalnera.eviacam.init;

import com.zalnera.ease_lib.support.a11y.AccessibilityInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppServiceComponent implements AccessibilityInjector, ServiceComponent, GeneratedComponent { }
