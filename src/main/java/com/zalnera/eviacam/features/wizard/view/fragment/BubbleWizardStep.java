/*
 * Runs a staged tutorial in which a speech-bubble tooltip points the user at the try button, the
 * engine's menu, this step's action, two spots in the list and finally the wizard's next button. A
 * single runnable polls every 500 ms while the step is active. It computes a screen rectangle for
 * the current stage, passes it to the engine as the clip rectangle and shows the stage's message
 * there. The engine and list callbacks move the stage forward, or back from 2 to 1 when the menu
 * closes, and the next poll moves the bubble.
 */
package com.zalnera.eviacam.features.wizard.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.engine.EngineControl;
import app.tooltip.ArrowTooltip;
import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.wizard.WizardUtils;

/**
 * Base class for wizard steps that show a bubble (speech tooltip)
 */
public abstract class BubbleWizardStep extends ScrollingWizardStepBase {
    /**
     * One shared instance: showBubble reposts it and getTimeoutTask returns it, so both refer to
     * the same polling task.
     */
    private final Runnable updateRunnable = () -> showBubble();

    private void showBubble() {
        if (!isStepActive()) return;

        EngineControl engine = WizardUtils.getEngine(requireContext());
        if (!engine.hasEngine()) return;

        // Reposted before any stage handling, so the later early returns (no anchor, no activity,
        // unchanged position) keep the 500 ms poll running, while the two checks above end it.
        handler.postDelayed(updateRunnable, 500);

        View anchorView = null;
        Rect targetRect = null;
        // -1 means no message; stage 0 keeps it, so a clip rectangle is set around the try button
        // but no bubble text appears.
        int message_res_id = -1;

        // The stage: 0 try button, 1 open menu, 2 pick the action, 3 and 4 stop the pointer low
        // then high in the list, 5 next button.
        switch (getStage()) {
            case 0:
                anchorView = mLetsTryButton;
                break;

            case 1:
                anchorView = engine.getMenuButton("menu_open_button");
                message_res_id = R.string.wizard_bubble_open_action_menu;
                break;

            case 2:
                anchorView = engine.getMenuButton(getStepName());
                message_res_id = getTitleResId();
                break;

            case 3: {
                anchorView = mList;
                // A square of side itemSpacing, centred horizontally, with its top at three
                // quarters of the list height; for a 400x800 list and itemSpacing 100 it spans
                // (150,600)-(250,700) before the screen offset is added.
                targetRect = new Rect(0, 0, itemSpacing, itemSpacing);
                targetRect.offsetTo(
                        mList.getWidth()/2 - itemSpacing/2,
                        mList.getHeight()*3/4);
                message_res_id = R.string.wizard_bubble_stop_the_pointer_here;
            }
            break;

            case 4: {
                anchorView = mList;
                targetRect = new Rect(0, 0, itemSpacing, itemSpacing);
                // The same square at a quarter of the height, (150,200)-(250,300) for that 400x800
                // list.
                targetRect.offsetTo(
                        mList.getWidth()/2 - itemSpacing/2,
                        mList.getHeight()/4);
                message_res_id = R.string.wizard_bubble_stop_the_pointer_here;
            }
            break;

            case 5:
                // focus next button
                Activity activity = getWizardActivity();
                // Without a hosting activity there is no next button to anchor to; the poll stays
                // scheduled and tries again.
                if (activity == null) return;
                anchorView = activity.findViewById(R.id.wizard_next_button);
                message_res_id = R.string.wizard_bubble_tap_here_to_continue;
                break;

            default:
                break;
        }

        if (anchorView == null) return; // no anchor set

        if (targetRect == null) {
            // target is the anchor's view
            targetRect = new Rect(0,
                    0,
                    anchorView.getWidth(),
                    anchorView.getHeight());
        }

        int[] tmpScreenPos = new int[2];
        anchorView.getLocationOnScreen(tmpScreenPos);
        // Skips the update when the anchor's screen position equals lastTouchPosition, leaving the
        // previous clip rectangle and bubble in place.
        if (tmpScreenPos[0] == lastTouchPosition[0] &&
                tmpScreenPos[1] == lastTouchPosition[1]) {
            return;
        }

        // Converts the view-relative rectangle into screen coordinates, the frame used for both
        // the clip rectangle and the bubble.
        targetRect.offset(tmpScreenPos[0], tmpScreenPos[1]);
        engine.setClipRect(targetRect);

        if (tutorialBubble == null) {
            tutorialBubble = new ArrowTooltip(engine.getCameraOverlay(), 14);
        }

        if (-1 != message_res_id) {
            tutorialBubble.show(getResources().getString(message_res_id), targetRect);
        }
    }

    @Override
    public void onMenuClosed() {
        if (!isStepActive()) return;

        // Closing the menu before picking the action sends the user back to the open-menu stage.
        if (2 == getStage()) {
            goToStage(1);
        }
    }

    @Override
    public void onCursorEvent(MotionEvent event) {
        if (!isStepActive()) return;

        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                3 == getStage()) {
            // A press during stage 3 advances to the upper target.
            setStage(4);
        }
    }

    @Override
    protected View onCreateStepView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateStepView(inflater, container, savedInstanceState);

        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll during stage 4 moves on to the next-button stage.
                if (4 == getStage()) {
                    goToStage(5);
                }
            }
        });

        return v;
    }

    @Override
    protected Runnable getTimeoutTask() {
        return updateRunnable;
    }

    @Override
    int getStage() {
        return super.getStage();
    }

    @Override
    protected void onSampleListShown() {
        // Showing the sample list starts the tutorial at stage 1, opening the menu.
        goToStage(1);
    }

    @Override
    void setStage(int stage) {
        super.setStage(stage);
    }

    @Override
    public void onMenuOpened() {
        if (!isStepActive()) return;

        if (1 == getStage()) {
            goToStage(2);
        }
    }

    @Override
    public void onActionPerformed(String action) {
        if (!isStepActive()) return;

        // Only the action whose name matches this step advances; any other action leaves stage 2
        // unchanged.
        if (2 == getStage() && action.equals(getStepName())) {
            goToStage(3);
        }
    }

}
