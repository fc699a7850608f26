/*
 * Declares the Hilt activity-scoped component type, which gathers the injection interfaces of
 * several activities together with Hilt's activity entry points.
 */
package com.zalnera.eviacam.init;

import com.zalnera.ease_lib.features.main_activity.MainActivityInjector;
import com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity.ErrorActivityInjector;
import com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesInjector;
import com.zalnera.eviacam.features.wizard.view.activity.WizardActivityComponent;
import com.zalnera.eviacam.features.wizard.view.activity.WizardConfirmationComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Mixes Hilt's ActivityComponent with the app's own ActivityComponent, which is fully qualified
 * because both share a simple name, plus the view-model factory and fragment-builder entry points.
 */
public abstract class AppActivityComponent implements MainActivityInjector,
        ErrorActivityInjector, VoicePreferencesInjector, WizardActivityComponent,
        WizardConfirmationComponent,
        com.zalnera.eviacam.presentation.di.component.ActivityComponent,
        ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {}
