/*
 * Runs the setup wizard as a fixed sequence of step fragments on top of BaseWizardActivity.
 * createWizardSteps fetches engine services, registers on the event bus and labels the buttons,
 * and onDestroy unregisters. onClick intercepts the next button on the keyboard step and shows a
 * warning dialog whose yes button continues the navigation. A skip event jumps the step index
 * forward, and finishing resets the engine and closes the host activity.
 */
package com.zalnera.eviacam.features.wizard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.wizard.view.fragment.SensitivitySettingsWizardStep;
import com.zalnera.eviacam.features.wizard.view.fragment.SkipAdvancedWizardStep;
import com.zalnera.eviacam.features.wizard.view.fragment.WelcomeWizardStep;

import app.components.EngineComponent;
import app.keyboard.KeyboardUtils;
import app.wizard.core.WizardStepList;
import actions.SkipAdvancedAction;
import app.wizard.host.BaseWizardActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import dagger.hilt.android.EntryPointAccessors;
import org.greenrobot.eventbus.ThreadMode;

import wizard.AccessibilityWizardStep;
import wizard.CameraSetupWizardStep;
import wizard.CursorSpeedWizardStep;
import wizard.DwellTimeWizardStep;
import wizard.FaceDetectionWizardStep;
import wizard.FinalWizardStep;
import wizard.KeyboardWizardStep;
import wizard.MenuSetupWizardStep;
import wizard.MouseSetupWizardStep;
import wizard.OrientationWizardStep;
import wizard.PinchWizardFragment;
import wizard.RecenterWizardStep;
import wizard.SummaryWizardStep;
import wizard.VoiceWizardStep;

/**
 * Show a set of wizard steps
 */
public class SetupWizard
    extends BaseWizardActivity {
    /**
     * Fetched in createWizardSteps and used by onWizardFinish.
     */
    private wizard.WizardState wizardSettings;

    /**
     * Kept so onDestroy can unregister. The null check there covers a wizard destroyed before
     * createWizardSteps ran.
     */
    private EventBus eventBusRegistrar;

    /**
     * List of the wizard steps involved in the configuration
     */
    private final WizardStepList wizardSteps;
    /**
     * Compared with the current step index in onClick to decide whether keyboard setup is checked
     * before moving on: the keyboard step (index 15) checks the app's keyboard; no step uses the
     * alternative one.
     */
    private final int keyboardDefaultStep = 15;
    /**
     * No step has a negative index, so the alternative keyboard check in onClick never matches.
     */
    private final int keyboardAltStep = -2;

    /**
     * Insertion order fixes each step's index. keyboardDefaultStep (15) and the +4 jump in
     * onMessageEvent both depend on it, so adding or reordering steps shifts them.
     */
    public SetupWizard() {
        super();

        // List of steps in the wizard
        WizardStepList.Builder wizard_steps_builder = new WizardStepList.Builder();
        wizard_steps_builder.add(WelcomeWizardStep.class);
        wizard_steps_builder.add(MouseSetupWizardStep.class, true);
        wizard_steps_builder.add(SensitivitySettingsWizardStep.class, true);
        wizard_steps_builder.add(SkipAdvancedWizardStep.class);
        wizard_steps_builder.add(CameraSetupWizardStep.class);
        wizard_steps_builder.add(FaceDetectionWizardStep.class);
        wizard_steps_builder.add(CursorSpeedWizardStep.class);
        wizard_steps_builder.add(DwellTimeWizardStep.class);
        wizard_steps_builder.add(MenuSetupWizardStep.class);
        wizard_steps_builder.add(RecenterWizardStep.class);
        wizard_steps_builder.add(OrientationWizardStep.class);
        wizard_steps_builder.add(FinalWizardStep.class);
        wizard_steps_builder.add(PinchWizardFragment.class);
        wizard_steps_builder.add(VoiceWizardStep.class);
        wizard_steps_builder.add(AccessibilityWizardStep.class);
        wizard_steps_builder.add(KeyboardWizardStep.class);
        wizard_steps_builder.add(SummaryWizardStep.class);
        this.wizardSteps = wizard_steps_builder.build();
    }

    @Override
    public WizardStepList createWizardSteps() {
        // These fields are set here rather than in the constructor because the application context
        // is needed. onDestroy unregisters eventBusRegistrar.
        EngineComponent comp = EntryPointAccessors.fromApplication(requireContext().getApplicationContext(), EngineComponent.class);
        // Registration is what lets onMessageEvent receive SkipAdvancedAction posts.
        this.eventBusRegistrar = comp.getEventBus();
        this.wizardSettings = comp.getWizardState();

        // For receiving an event indicating the user wants to skip advanced settings
        this.eventBusRegistrar.register(this);

        Resources resources = this.getResources();

        this.setNextButtonText(resources.getString(R.string.wizard_next));
        this.setBackButtonText(resources.getString(R.string.wizard_back));
        this.setFinishButtonText(resources.getString(R.string.wizard_finish));
        this.requireActivity().setTitle(resources.getString(R.string.app_name));
 
        return this.wizardSteps;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBusRegistrar != null) eventBusRegistrar.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        WizardUtils.doNothing();
    }

    private void onKeyboardWarningDefaultConfirmed(View view, DialogInterface dialog, int which) {
        super.onClick(view);
    }

    private void onKeyboardWarningAltConfirmed(View view, DialogInterface dialog, int which) {
        super.onClick(view);
    }

    @Override
    public void onClick(View view) {
        // Warn the user if the Keyboard is not enabled/selected

        if (view.getId() == R.id.wizard_next_button) {
            // If the keyboard check fails, the click is consumed here. The dialog's yes button
            // later calls super.onClick with the same view, so navigation resumes only on
            // confirmation.
            if (wizardState.getStepIndex() == keyboardDefaultStep
                    && !isKeyboardSetupOk(this.requireActivity(),
                    (dialog, which) -> onKeyboardWarningDefaultConfirmed(view, dialog, which),
                    null)) {
                return;
            }
            if (wizardState.getStepIndex() == keyboardAltStep
                    && !isKeyboardSetupOkAlt(this.requireActivity(),
                    (dialog, which) -> onKeyboardWarningAltConfirmed(view, dialog, which),
                    null)) {
                return;
            }
        }

        super.onClick(view);
    }
        
    /**
     * Short-circuits: when the keyboard is both enabled and selected, no dialog appears and true
     * is returned. Otherwise the dialog's false result makes onClick stop.
     */
    private boolean isKeyboardSetupOk(Activity a, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return (KeyboardUtils.isDefaultKeyboardEnabled(a) && KeyboardUtils.isDefaultKeyboardSelected(a))
                || showKeyboardNotConfiguredDialog(a,
                onPositive,
                        onNegative,
                R.string.wizard_keyboard_not_configured_confirm);
    }

    private boolean isKeyboardSetupOkAlt(Activity a, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return (KeyboardUtils.isAltKeyboardEnabled(a) && KeyboardUtils.isAltKeyboardSelected(a))
                || showKeyboardNotConfiguredDialog(a,
                        onPositive,
                        onNegative,
                        R.string.wizard_keyboard_not_configured_confirm);
    }

    /**
     * Default listener for buttons given null. AlertDialog buttons dismiss the dialog themselves,
     * so pressing one just closes the warning.
     */
    private static void doNothing(DialogInterface dialog, int which) {}

    private boolean showKeyboardNotConfiguredDialog(Activity a, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative, int prompt) {
        DialogInterface.OnClickListener dialogClickListener = ((dialog, which) -> doNothing(dialog, which));
        if (onPositive == null) onPositive = dialogClickListener;
        if (onNegative == null) onNegative = dialogClickListener;

        // Warn user and return
        Resources r = this.getResources();

        new AlertDialog.Builder(a)
            .setTitle(r.getText(R.string.wizard_keyboard_not_configured))
            .setMessage(r.getText(prompt))
            .setPositiveButton(android.R.string.yes, onPositive)
            .setNegativeButton(android.R.string.no, onNegative)
            .setIcon(R.drawable.ic_warning)
            .show();

        // Always false, because the dialog is asynchronous and any continuation happens through
        // the yes button's listener.
        return false;
    }
    
    /**
     * Delivered on the main thread, so changing the step index is safe on the UI thread. Starting
     * from index 3 (SkipAdvancedWizardStep), the index becomes 7 (DwellTimeWizardStep).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SkipAdvancedAction event) {
        // allow to skip some steps
        wizardState.setStepIndex(wizardState.getStepIndex()+4);
    }

    /**
     * Disables the dwell timer setting, restarts the engine, finishes the host activity if it is
     * attached.
     */
    @Override
    public void onWizardFinish() {
        super.onWizardFinish();

        // Runs after the base class's finish handling, then restarts the engine using the
        // fragment's context before the activity is finished.
        this.wizardSettings.setEnabled(false);
        WizardUtils.restartEngine(requireContext());
        WizardUtils.finishActivity(this.getActivity());
        this.requireActivity().finish();
    }
}
