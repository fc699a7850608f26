/*
 * Carries the two actions for confirming wizard entry. confirm first tells AppStartup the entry
 * was confirmed, then obtains the MainViewNavigator from its Provider only at that moment and asks
 * it to enter the wizard. cancel has no effect.
 */
package com.zalnera.eviacam.features.main_fragment;

import androidx.lifecycle.ViewModel;

import com.zalnera.eviacam.init.AppStartup;

import navigation.MainViewNavigator;

import javax.inject.Provider;

public class EnterWizardConfirmationPresenter extends ViewModel {
    private final Provider<MainViewNavigator> mainViewProvider;

    private final AppStartup appInitializer;

    public EnterWizardConfirmationPresenter(
            Provider<MainViewNavigator> mainViewProvider,
            AppStartup appInitializer) {
        this.mainViewProvider = mainViewProvider;
        this.appInitializer = appInitializer;
    }

    public void cancel() {}

    public void confirm() {
        appInitializer.confirmWizardEntry();
        mainViewProvider.get().enterWizard();
    }
}
