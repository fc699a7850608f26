/*
 * Stand-in for the step list of the wizard library the setup wizard is written against (not served
 * by the registry): the ordered step classes and which of them must be completed before Next.
 */
package app.wizard.core;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class WizardStepList {
    private final List<Class<? extends Fragment>> steps;
    private final List<Boolean> required;

    private WizardStepList(List<Class<? extends Fragment>> steps, List<Boolean> required) {
        this.steps = steps;
        this.required = required;
    }

    public int size() {
        return steps.size();
    }

    public Class<? extends Fragment> getStep(int index) {
        return steps.get(index);
    }

    public boolean isRequired(int index) {
        return required.get(index);
    }

    public int indexOf(Class<? extends Fragment> step) {
        return steps.indexOf(step);
    }

    public static final class Builder {
        private final List<Class<? extends Fragment>> steps = new ArrayList<>();
        private final List<Boolean> required = new ArrayList<>();

        public Builder add(Class<? extends Fragment> step) {
            return add(step, false);
        }

        public Builder add(Class<? extends Fragment> step, boolean isRequired) {
            steps.add(step);
            required.add(isRequired);
            return this;
        }

        public WizardStepList build() {
            return new WizardStepList(new ArrayList<>(steps), new ArrayList<>(required));
        }
    }
}
