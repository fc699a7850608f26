/*
 * Shows the wizard's welcome text, inserting the app name into both the title and the summary
 * format strings. Every time the step is shown it stops the engine, so coming back to this page
 * leaves the engine off; hiding does nothing and no memento is kept.
 */
package com.zalnera.eviacam.features.wizard.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.wizard.WizardUtils;
import wizard.BaseWizardFragment;

/**
 * Welcome step for the wizard
 */
public class WelcomeWizardStep extends BaseWizardFragment {
    @BindView(R.id.welcomeTitle)
    TextView mTitle;

    @BindView(R.id.welcomeSummary)
    TextView mSummary;

    @Override
    protected void onStepHidden() {}

    @Override
    public View onCreateStepView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wizard_step_welcome, container, false);
        ButterKnife.bind(this, v);

        mTitle.setText(getString(R.string.wizard_welcome_title, getString(R.string.app_name)));
        mSummary.setText(getString(R.string.wizard_welcome_summary, getString(R.string.app_name)));

        return v;
    }

    @Override
    protected void onStepShown() {
        super.onStepShown();
        // Runs after the base handling on every show, and nothing in this step starts the engine
        // again.
        WizardUtils.getEngine(requireContext()).stop();
    }
}
