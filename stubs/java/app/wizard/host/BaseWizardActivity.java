/*
 * Stand-in for the wizard host of the wizard library the setup wizard is written against (not served
 * by the registry). Despite its name it is a Fragment: it shows the steps of createWizardSteps() one
 * at a time in a container, above Back and Next buttons; Next does not pass a required step until
 * that step calls notifyCompleted(), and on the last step it reads the finish text and calls
 * onWizardFinish().
 */
package app.wizard.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zalnera.eva_facial_mouse.R;

import java.util.HashSet;
import java.util.Set;

import app.wizard.core.WizardStepList;
import ui.AuxWindowFragment;

public abstract class BaseWizardActivity extends Fragment implements View.OnClickListener {
    private static final String STEP_TAG = "wizard_step";

    protected final WizardState wizardState = new WizardState();
    private final Pager pager = new Pager();
    private final Set<Integer> completed = new HashSet<>();
    private WizardStepList steps;
    private Button backButton;
    private Button nextButton;
    private String nextText = "Next";
    private String backText = "Back";
    private String finishText = "Finish";

    public abstract WizardStepList createWizardSteps();

    /** Called when Next is pressed on the last step. */
    public void onWizardFinish() {
    }

    public void setNextButtonText(String text) {
        nextText = text;
        updateButtons();
    }

    public void setBackButtonText(String text) {
        backText = text;
        updateButtons();
    }

    public void setFinishButtonText(String text) {
        finishText = text;
        updateButtons();
    }

    public Pager getViewPager() {
        return pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        steps = createWizardSteps();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout stepContainer = new FrameLayout(requireContext());
        stepContainer.setId(R.id.wizard_step_container);
        root.addView(stepContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(requireContext());
        backButton = new Button(requireContext());
        backButton.setId(R.id.wizard_previous_button);
        backButton.setOnClickListener(this);
        nextButton = new Button(requireContext());
        nextButton.setId(R.id.wizard_next_button);
        nextButton.setOnClickListener(this);
        buttons.addView(backButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showStep(wizardState.index, true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wizard_next_button) {
            int index = wizardState.index;
            if (steps.isRequired(index) && !completed.contains(index)) return;
            if (index == steps.size() - 1) {
                onWizardFinish();
            } else {
                wizardState.setStepIndex(index + 1);
            }
        } else if (view.getId() == R.id.wizard_previous_button && wizardState.index > 0) {
            wizardState.setStepIndex(wizardState.index - 1);
        }
    }

    public boolean isCurrentStep(Fragment step) {
        return getView() != null && getChildFragmentManager().findFragmentByTag(STEP_TAG) == step;
    }

    public void markCompleted(Fragment step) {
        if (isCurrentStep(step)) completed.add(wizardState.index);
    }

    /** Next, as if its button were pressed. */
    public void goNext() {
        if (nextButton != null) onClick(nextButton);
    }

    @Override
    public void onDestroyView() {
        Fragment current = getChildFragmentManager().findFragmentByTag(STEP_TAG);
        if (current instanceof AuxWindowFragment) ((AuxWindowFragment) current).dispatchStepHidden();
        super.onDestroyView();
    }

    private void showStep(int index, boolean force) {
        if (getView() == null || (!force && index == wizardState.shown)) return;
        Fragment current = getChildFragmentManager().findFragmentByTag(STEP_TAG);
        if (current instanceof AuxWindowFragment && wizardState.shown >= 0) ((AuxWindowFragment) current).dispatchStepHidden();
        Fragment step = getChildFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), steps.getStep(index).getName());
        getChildFragmentManager().beginTransaction().replace(R.id.wizard_step_container, step, STEP_TAG).commitNow();
        wizardState.shown = index;
        updateButtons();
        if (step instanceof AuxWindowFragment) ((AuxWindowFragment) step).dispatchStepShown();
    }

    private void updateButtons() {
        if (nextButton == null || steps == null) return;
        backButton.setText(backText);
        backButton.setEnabled(wizardState.index > 0);
        nextButton.setText(wizardState.index == steps.size() - 1 ? finishText : nextText);
    }

    /** The current step; setting it shows that step. */
    public final class WizardState {
        private int index;
        private int shown = -1;

        public int getStepIndex() {
            return index;
        }

        public void setStepIndex(int stepIndex) {
            index = Math.max(0, Math.min(stepIndex, steps == null ? stepIndex : steps.size() - 1));
            showStep(index, false);
        }
    }

    /** Moves between the steps as the library's view pager does. */
    public final class Pager {
        public void setCurrentItem(int item) {
            wizardState.setStepIndex(item);
        }
    }
}
