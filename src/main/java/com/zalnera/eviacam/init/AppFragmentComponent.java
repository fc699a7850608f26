/*
 * Declares the Hilt fragment-scoped component type. It gathers the injector interfaces of
 * fragments and dialogs from the shared library package and from this app's own features, so a
 * single component holds the inject method for each of them.
 */
package com.zalnera.eviacam.init;

import com.zalnera.ease_lib.features.about.ui.AboutFragmentInjector;
import com.zalnera.ease_lib.features.ads.InterstitialAdFragmentInjector;
import com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesFragmentInjector;
import com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomeFragmentInjector;
import com.zalnera.ease_lib.features.purchase.PurchaseOptionsDialogInjector;
import com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferenceInjector;
import com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationInjector;
import com.zalnera.eviacam.features.main_fragment.HowToClickTipInjector;
import com.zalnera.eviacam.features.main_fragment.MainFragmentInjector;
import com.zalnera.eviacam.features.main_fragment.StopConfirmationInjector;
import com.zalnera.eviacam.features.main_fragment.WizardSuggestionInjector;
import com.zalnera.eviacam.features.start_fragment.StartFragmentInjector;
import com.zalnera.eviacam.features.transition_fragment.TransitionFragmentInjector;

import com.zalnera.ease_lib.features.premium_marketing.InterruptionFragmentInjector;
import com.zalnera.ease_lib.features.premium_marketing.PremiumFeatureFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each listed injector adds its inject method, so this component can be cast to any of them.
 * FragmentComponent, the view-model factory entry point and GeneratedComponent place the type in
 * Hilt's fragment scope.
 */
public abstract class AppFragmentComponent implements AboutFragmentInjector, InterstitialAdFragmentInjector,
        CheckRequisitesFragmentInjector, WelcomeFragmentInjector, InterruptionFragmentInjector, PremiumFeatureFragmentInjector,
        PurchaseOptionsDialogInjector, AskVoiceCommandsShowReferenceInjector, EnterWizardConfirmationInjector,
        HowToClickTipInjector, MainFragmentInjector, StopConfirmationInjector, WizardSuggestionInjector,
        StartFragmentInjector, TransitionFragmentInjector,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {}
