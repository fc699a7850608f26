/*
 * Offers a choice between skipping the advanced wizard steps and continuing to the next one.
 * Skipping posts a SkipAdvancedAction on the application EventBus, leaving the reaction to its
 * subscribers; continuing calls goToNextStep. While shown, the step saves an engine memento and
 * turns off the pointer, click, menu and scroll buttons. onStepHidden restores that memento when
 * an engine is present.
 */
package com.zalnera.eviacam.features.wizard.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import actions.SkipAdvancedAction;
import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.wizard.WizardUtils;
import app.components.EngineComponent;
import dagger.hilt.android.EntryPointAccessors;
import app.engine.EngineControl;
import org.greenrobot.eventbus.EventBus;
import app.accessibility.mode.EngineMemento;
import wizard.BaseWizardFragment;

/**
 * Wizard step with two options: skip advanced settings or continue to
 * the next step.
 */
public class SkipAdvancedWizardStep extends BaseWizardFragment {
    private EngineMemento memento;

    @BindView(R.id.skip_advanced_settings_button)
    Button mSkipAdvancedSettingsButton;

    @BindView(R.id.continue_to_advanced_settings_button)
    Button mContinueToAdvancedSettingsButton;

    /**
     * Skip advanced options
     */
    private static void skipAdvancedSettings( EventBus eventDispatcher, View view) {
        eventDispatcher.post(new SkipAdvancedAction());
    }

    private void onContinueClicked(View view) {
        goToNextStep();
    }

    @Override
    protected void onStepHidden() {
        EngineControl engine = WizardUtils.getEngine(requireContext());
        // Both checks are needed: without an engine there is nothing to restore, and memento stays
        // null if onStepShown never saved one.
        if (engine.hasEngine() && memento != null) engine.restoreMemento(memento);
    }

    @Override
    protected View onCreateStepView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wizard_step_skip_advanced, container, false);
        ButterKnife.bind(this, v);

        // Looked up on each view creation and captured by the skip button's listener.
        // The same bus the setup wizard listens on.
        final EventBus eventDispatcher = EntryPointAccessors.fromApplication(requireContext().getApplicationContext(),
                EngineComponent.class).getEventBus();

        // The lambda captures the bus fetched above, so each created view posts to the bus looked
        // up for it.
        mSkipAdvancedSettingsButton.setOnClickListener(view -> skipAdvancedSettings(eventDispatcher, view));
        mContinueToAdvancedSettingsButton.setOnClickListener(this::onContinueClicked);

        return v;
    }

    @Override
    protected void onStepShown() {
        super.onStepShown();

        final EngineControl engine = WizardUtils.getEngine(requireContext());
        if (engine.hasEngine()) {
            // Returns before anything on the engine changes when the fragment has no context.
            if (null == getContext()) return;
            memento = engine.getMemento();

            // The pointer is disabled here along with click, menu and scroll buttons; the saved
            // memento is what brings them back in onStepHidden.
            engine.disablePointer();
            engine.disableClick();
            engine.hideMenu();
            engine.disableScrollButtons();
        }
    }
}
