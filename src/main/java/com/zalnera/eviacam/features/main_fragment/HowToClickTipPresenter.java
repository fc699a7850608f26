package com.zalnera.eviacam.features.main_fragment;

import androidx.lifecycle.ViewModel;

import com.zalnera.eviacam.init.AppStartup;

import tips.TipsState;

public class HowToClickTipPresenter extends ViewModel {
    private final TipsState tipsState;

    private final AppStartup appInitializer;

    HowToClickTipPresenter(
            TipsState tipsState,
            AppStartup appInitializer) {
        this.tipsState = tipsState;
        this.appInitializer = appInitializer;
    }

    public void dismissTip() {
        // Both steps run on every dismissal: the tips are turned off and the pointer is
        // started.
        tipsState.setEnabled(false);
        appInitializer.onHowToClickTipDismissed();
    }
}
