/*
 * Runs the wizard step where the user adjusts pointer sensitivity and then moves the cursor over
 * each of NUM_AREAS regions of a view added to the camera overlay. onStepShown saves an engine
 * memento, turns off click, menu and scroll buttons, subscribes to motion events and adds the area
 * view. onCursorEvent maps each event into that view and marks areas until all are reached, then
 * notifies completion. onStepHidden removes the overlay view, tooltip and listener and restores
 * the memento. The minus and plus buttons shift absolute and relative sensitivity by one, and
 * completed survives recreation through the saved-instance bundle.
 */
package com.zalnera.eviacam.features.wizard.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import camera.UserPreferences;
import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.wizard.WizardUtils;
import app.components.EngineComponent;
import dagger.hilt.android.EntryPointAccessors;
import app.engine.EngineControl;
import app.accessibility.mode.EngineMemento;
import app.accessibility.mode.MotionEventListener;
import overlay.OverlayContainerView;
import app.tooltip.ArrowTooltip;
import wizard.BaseWizardFragment;
import wizard.SensitivityAreaView;

import java.util.Locale;

/**
 * Wizard step to adjust sensivity settings
 */
public class SensitivitySettingsWizardStep
        extends BaseWizardFragment
        implements MotionEventListener {
    /**
     * Number of areas the user has to touch
     */
    private static final int NUM_AREAS = 4;

    /**
     * Set once every area has been reached and cleared on hide. It is saved in onSaveInstanceState
     * and read back in onCreateStepView; when true on show, all areas are pre-marked and the
     * next-button tooltip appears.
     */
    private boolean completed = false;
    private EngineMemento memento;
    private OverlayContainerView overlayController;

    @BindView(R.id.sensitivity_minus_button)
    Button mSensitivityMinusButton;

    @BindView(R.id.sensitivity_plus_button)
    Button mSensitivityPlusButton;

    @BindView(R.id.sensitivity_textView)
    TextView mSensitivityTextView;

    private ArrowTooltip sensitivityBubble;

    private UserPreferences sensitivityStore;
    private SensitivityAreaView areaView;

    /**
     * One flag per area index returned by getAreaAt, covering indexes 0 to NUM_AREAS-1.
     */
    private final boolean[] areaTouched = new boolean[NUM_AREAS];

    private boolean allAreasTouched() {
        // Any untouched area gives false; all four flags true gives true.
        for (boolean b: areaTouched) if (!b) return false;
        return true;
    }

    private void onMinusClicked(View view) {
        int absSensitivity = sensitivityStore.getAbsSensitivity();

        // The number displayed is the value setAbsSensitivity returns, not absSensitivity-1
        // itself.
        absSensitivity = sensitivityStore.setAbsSensitivity(
                absSensitivity-1);
        mSensitivityTextView.setText(String.format(Locale.getDefault(), "%d",
                absSensitivity));

        int relSensitivity = sensitivityStore.getRelSensitivity();
        // Relative sensitivity moves by the same single step as the absolute value.
        sensitivityStore.setRelSensitivity(relSensitivity-1);
    }

    private void onPlusClicked(View view) {
        int absSensitivity = sensitivityStore.getAbsSensitivity();

        absSensitivity = sensitivityStore.setAbsSensitivity(
                absSensitivity+1);
        mSensitivityTextView.setText(String.format(Locale.getDefault(), "%d",
                absSensitivity));

        int relSensitivity = sensitivityStore.getRelSensitivity();
        sensitivityStore.setRelSensitivity(relSensitivity+1);
    }

    /**
     * Marks the area of areaView under the pointer as touched.
     */
    @Override
    public void onCursorEvent(MotionEvent event) {
        if (isStepVisible()) {
            int[] viewLocation = new int[2];
            // The code treats event coordinates as screen coordinates, so subtracting the view's
            // on-screen origin gives view-local ones. Example: an event at (300, 500) with the
            // view at (100, 200) queries getAreaAt(200, 300).
            areaView.getLocationOnScreen(viewLocation);
            int selectedArea = areaView.getAreaAt(
                    event.getX() - viewLocation[0],
                    event.getY() - viewLocation[1]);
            /* the step is completed once every area has been touched */
            if(-1 != selectedArea) {
                // getAreaAt returns -1 for points outside every area. Any other value indexes
                // areaTouched directly, so it must be below NUM_AREAS.
                areaTouched[selectedArea] = true;
                areaView.markReached(selectedArea);
                areaView.invalidate();
                if (allAreasTouched()) {
                    completed = true;
                    // The check runs on every event inside an area, so once all areas are reached,
                    // each further hit calls notifyCompleted again.
                    notifyCompleted();
                }
            }
        }
    }

    @Override
    protected void onStepHidden() {
        // Cleared on every hide, before the engine check.
        completed = false;

        EngineControl engine = WizardUtils.getEngine(requireContext());
        if (engine.hasEngine()) {
            if (null != overlayController) {
                // Detaches the area view from the same overlay onStepShown added it to.
                overlayController.removeOrderedView(areaView);
                overlayController = null;
            }

            if (null != sensitivityBubble) {
                sensitivityBubble.release();
                sensitivityBubble = null;
            }
            areaView = null;

            // Removes the motion listener added in onStepShown, then restores the saved engine
            // state.
            engine.removeMotionListener(this);
            // The memento is restored only when onStepShown got far enough to save one.
            if (null != memento) engine.restoreMemento(memento);
        }
    }

    @Override
    public View onCreateStepView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the application-level entry point each time the view is created.
        sensitivityStore = EntryPointAccessors.fromApplication(
                requireContext().getApplicationContext(),
                EngineComponent.class
            ).getUserPreferences();

        // On recreation, completed comes back from the bundle written by onSaveInstanceState.
        if (null != savedInstanceState)
            completed = savedInstanceState.getBoolean("completed");

        View v;
        v = inflater.inflate(R.layout.wizard_step_sensitivity_settings, container, false);
        ButterKnife.bind(this, v);

        // Shows the current absolute sensitivity before any button press.
        mSensitivityTextView.setText(String.format(Locale.getDefault(), "%d",
                sensitivityStore.getAbsSensitivity()));

        mSensitivityMinusButton.setOnClickListener(this::onMinusClicked);
        mSensitivityPlusButton.setOnClickListener(this::onPlusClicked);

        return v;
    }

    @Override
    protected void onStepShown() {
        super.onStepShown();

        final EngineControl engine = WizardUtils.getEngine(requireContext());
        if (engine.hasEngine()) {
            final Context context = getContext();
            // Returns before the memento is taken or anything on the engine changes when the
            // fragment has no context.
            if (null == context) return;
            memento = engine.getMemento();

            engine.disableClick();
            engine.hideMenu();
            engine.disableScrollButtons();
            engine.addMotionListener(this);

            // Kept so onStepHidden can remove the area view from this same overlay.
            overlayController = engine.getCameraOverlay();

            areaView = new SensitivityAreaView(context);
            overlayController.addOrdered(areaView, 10);

            // When completed is true, for example after restoring from the bundle, every area is
            // shown as reached; otherwise the loop marks nothing.
            for (int i=0; i<NUM_AREAS; i++) {
                if (completed) areaView.markReached(i);
            }

            /* point the user to the next button */
            if (completed) {
                // Points at the activity's next button; onStepHidden releases it.
                sensitivityBubble = new ArrowTooltip(engine.getCameraOverlay(), 14);
                sensitivityBubble.showForView(getResources().getString(R.string.wizard_bubble_tap_here_to_continue),
                        requireActivity().findViewById(R.id.wizard_next_button));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreateStepView reads back.
        outState.putBoolean("completed", completed);
    }
}
