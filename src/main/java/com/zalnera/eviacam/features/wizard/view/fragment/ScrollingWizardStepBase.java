package com.zalnera.eviacam.features.wizard.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.features.wizard.WizardUtils;
import app.engine.EngineControl;
import app.menu.MenuView;
import app.accessibility.mode.ActionMenuListener;
import app.accessibility.mode.EngineMemento;
import app.accessibility.mode.MotionEventListener;
import app.tooltip.ArrowTooltip;
import wizard.BaseWizardFragment;

/**
 * Base class for wizard steps where the user practices scrolling
 * a list of samples
 */
abstract class ScrollingWizardStepBase extends BaseWizardFragment
        implements ActionMenuListener, MotionEventListener {
    @BindView(R.id.button)
    Button mLetsTryButton;

    @BindView(R.id.list)
    RecyclerView mList;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.underline)
    View mUnderline;

    @BindView(R.id.summary)
    TextView mSummary;

    /**
     * Engine state saved in onStepShown and restored in onStepHidden.
     */
    private EngineMemento memento;

    /**
     * Current stage of the tutorial the step walks through
     */
    private int stage;

    /**
     * 40 dip expressed in pixels.
     */
    int itemSpacing;

    /**
     * Floating tooltip which guides user through the process.
     */
    ArrowTooltip tutorialBubble;

    /**
     * Last touch x and y. -1 in both means no touch is recorded. Reset when the step is shown or the
     * stage changes.
     */
    final int[] lastTouchPosition = {-1, -1};

    /**
     * Handler on the main looper that runs the timeout task
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     *Generates content for list used when practicing scrolling.
     */
    private ArrayList<String> getSampleItems() {
        // Numbers start at 1, so {"Red", "Blue"} becomes "1. Red" and "2. Blue". An empty array
        // gives an empty list.
        final String[] sampleArray =
                getResources().getStringArray(R.array.wizard_list_samples);
        final ArrayList<String> samples = new ArrayList<>();

        for (int i = 0; i < sampleArray.length; ++i) {
            samples.add((i + 1) + ". " + sampleArray[i]);
        }

        return samples;
    }

    /**
     * Adapter which manages the data and control functionality
     * for the mList in this fragment.
     */
    @SuppressWarnings("unused")
    public static class SampleAdapter extends
            RecyclerView.Adapter<SampleAdapter.SampleViewHolder> {
        private final LayoutInflater inflater;
        private final List<String> samples;

        public static class SampleViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            TextView text;

            SampleViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.text);
                itemView.setOnClickListener(this);
            }

            // Empty onClick event handler; setting it makes the row clickable
            @Override
            public void onClick(View v) {}
        }

        SampleAdapter(Context context, List<String> samples) {
            inflater = LayoutInflater.from(context);
            this.samples = samples;
        }

        @Override
        public int getItemCount() {
            return samples.size();
        }

        @Override
        public void onBindViewHolder(SampleViewHolder holder, int position) {
            String sample = samples.get(position);
            holder.text.setText(sample);
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public SampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.wizard_sample_list_row,
                    parent, false);
            return new SampleViewHolder(view);
        }
    }

    /**
     * Swaps the intro (title, underline, summary, button) for the sample list, then hands over to
     * the subclass.
     */
    private void onTryButtonClicked(View v) {
        mTitle.setVisibility(View.GONE);
        mUnderline.setVisibility(View.GONE);
        mSummary.setVisibility(View.GONE);
        mLetsTryButton.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
        onSampleListShown();
    }

    @Override
    protected void onStepHidden() {
        // Undoes onStepShown: removes the listeners it added and restores the saved engine state.
        final EngineControl engine = WizardUtils.getEngine(requireContext());
        if (engine.hasEngine()) {
            engine.removeMotionListener(this);
            engine.removeEngineListener(this);
            if (null != memento) engine.restoreMemento(memento);
        }

        if (null != tutorialBubble) {
            tutorialBubble.release();
            tutorialBubble = null;
        }
        // Relies on getTimeoutTask returning the same Runnable every time, because removeCallbacks
        // matches by identity.
        handler.removeCallbacks(getTimeoutTask());
    }

    @Override
    protected View onCreateStepView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // 40 dip in pixels, e.g. 80 px at a density of 2.0.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40.0F,
                getResources().getDisplayMetrics());

        View v = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, v);
        mLetsTryButton.setOnClickListener(this::onTryButtonClicked);
        // use a linear layout manager
        mList.setLayoutManager(new LinearLayoutManager(requireContext()));

        // specify an adapter
        mList.setAdapter(new SampleAdapter(requireContext(), getSampleItems()));

        return v;
    }

    @Override
    protected void onStepShown() {
        super.onStepShown();

        final EngineControl engine = WizardUtils.getEngine(requireContext());
        // Without an engine nothing is set up, and the timeout task is not posted.
        if (engine.hasEngine()) {
            // Taken before any change below so onStepHidden can restore the earlier engine state.
            memento = engine.getMemento();

            engine.disableScrollButtons();
            engine.setMenuType(MenuView.MenuType.BIG);
            engine.addEngineListener(this);
            // Motion events are delivered while the step is shown. onStepHidden removes the
            // listener.
            engine.addMotionListener(this);

            lastTouchPosition[0] = lastTouchPosition[1] = -1;

            if (null != tutorialBubble) tutorialBubble.hide();
            mList.scrollToPosition(0);
            setStage(0);
            // The timeout task first runs 500 ms after the step is shown.
            handler.postDelayed(getTimeoutTask(), 500L);
        }
    }

    int getStage() {
        return stage;
    }

    void setStage(int stage) {
        this.stage = stage;
    }

    void goToStage(int stage) {
        if (null != tutorialBubble) tutorialBubble.hide();

        // While the step is hidden a stage change only hides the tooltip.
        if (isStepVisible()) {
            lastTouchPosition[0] = lastTouchPosition[1] = -1;
            setStage(stage);
        }
    }

    protected abstract int getTitleResId();

    protected abstract String getStepName();

    protected abstract int getLayoutResId();

    protected abstract void onSampleListShown();

    /**
     * Must return the same instance on every call, since it is both posted and removed.
     */
    protected abstract Runnable getTimeoutTask();

}
