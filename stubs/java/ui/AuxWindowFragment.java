/*
 * Stand-in for the step base of the wizard library the setup wizard is written against (not served
 * by the registry). The host (app.wizard.host.BaseWizardActivity) shows one step at a time and
 * calls onStepShown/onStepHidden; by default they call onEnter/onExit.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.wizard.host.BaseWizardActivity;

public abstract class AuxWindowFragment extends Fragment {

    protected abstract View onCreateStepView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateStepView(inflater, container, savedInstanceState);
    }

    /** Called by the host when this step becomes the current one. */
    protected void onStepShown() {
        onEnter();
    }

    /** Called by the host when another step replaces this one, or the wizard goes away. */
    protected void onStepHidden() {
        onExit();
    }

    /** The host's calls (steps override the protected hooks). */
    public final void dispatchStepShown() {
        onStepShown();
    }

    public final void dispatchStepHidden() {
        onStepHidden();
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public boolean isStepVisible() {
        return isAdded() && getView() != null && isStepActive();
    }

    /** This step is the host's current one. */
    public boolean isStepActive() {
        BaseWizardActivity host = getWizardHost();
        return host != null && host.isCurrentStep(this);
    }

    public Activity getWizardActivity() {
        return getActivity();
    }

    /** Lets Next pass a required step. */
    public void notifyCompleted() {
        BaseWizardActivity host = getWizardHost();
        if (host != null) host.markCompleted(this);
    }

    public void goToNextStep() {
        BaseWizardActivity host = getWizardHost();
        if (host != null) host.goNext();
    }

    private BaseWizardActivity getWizardHost() {
        Fragment parent = getParentFragment();
        return parent instanceof BaseWizardActivity ? (BaseWizardActivity) parent : null;
    }
}
