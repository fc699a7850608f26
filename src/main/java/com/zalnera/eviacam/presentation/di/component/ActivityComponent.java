/*
 * Declares the accessors through which screens pull presenters and navigators from their
 * activity's component instead of building them. Several accessors share a return type:
 * splashPresenter, wizardSuggestionPresenter and oldOsPresenter all yield a StartNavigator, and
 * getMainFragmentPresenter and stopConfirmationPresenter both yield a MainFragmentPresenter.
 * Whether each such group hands back one shared instance is decided by the implementing component.
 */
package com.zalnera.eviacam.presentation.di.component;

import com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomePresenter;
import com.zalnera.ease_lib.features.premium_marketing.InterruptionViewModel;
import com.zalnera.ease_lib.features.premium_marketing.PremiumFeaturePresenter;
import com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferencePresenter;
import com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationPresenter;
import com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenter;
import com.zalnera.eviacam.features.main_fragment.MainFragmentPresenter;

import navigation.StartNavigator;

/**
 * The presenters the older screens under ui/ take from their activity's component (the app's
 * activity component implements it). Each is the current screen's presenter or navigator.
 */
public interface ActivityComponent {
    StartNavigator splashPresenter();

    WelcomePresenter welcomePresenter();

    MainFragmentPresenter getMainFragmentPresenter();

    /**
     * Returns an InterruptionViewModel even though the accessor is named as a presenter.
     */
    InterruptionViewModel getInterruptionPresenter();

    PremiumFeaturePresenter getPremiumFeaturePresenter();

    StartNavigator wizardSuggestionPresenter();

    StartNavigator oldOsPresenter();

    HowToClickTipPresenter tipPresenter();

    EnterWizardConfirmationPresenter wizardConfirmationPresenter();

    AskVoiceCommandsShowReferencePresenter voiceCommandsPresenter();

    MainFragmentPresenter stopConfirmationPresenter();
}
