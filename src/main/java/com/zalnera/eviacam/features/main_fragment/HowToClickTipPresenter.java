package com.zalnera.eviacam.features.main_fragment;

import androidx.lifecycle.ViewModel;

import com.zalnera.eviacam.init.AppStartup;

import tips.TipsState;

public class HowToClickTipPresenter extends ViewModel {
    private final TipsState clickPreferences;

    private final AppStartup appInitializer;

    HowToClickTipPresenter(
            TipsState clickPreferences,
            AppStartup appInitializer) {
        this.clickPreferences = clickPreferences;
        this.appInitializer = appInitializer;
    }

    public void dismissTip() {
        // Both steps run on every dismissal: click preferences are disabled and the tip is
        // recorded as shown.
        clickPreferences.setEnabled(false);
        appInitializer.markHowToClickTipShown();
    }
}
