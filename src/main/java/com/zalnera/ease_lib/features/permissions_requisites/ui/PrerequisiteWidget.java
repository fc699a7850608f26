package com.zalnera.ease_lib.features.permissions_requisites.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import binding.PrerequisiteWidgetBinding;

import com.zalnera.eva_facial_mouse.R;

/**
 * A row with a title, an optional summary, a check or cross status and an optional action. It
 * starts out unfulfilled.
 */
public class PrerequisiteWidget extends LinearLayout {

    private PrerequisiteWidgetBinding binding;

    public PrerequisiteWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = PrerequisiteWidgetBinding.inflate(inflater, this, true);

        if(attrs != null) {
            // TypedArray indexes follow this array's order: 0 is text and 1 is summary. Reordering
            // the array changes which getString index returns which attribute.
            int[] attrsId = new int[] {android.R.attr.text, android.R.attr.summary};
            TypedArray a = context.obtainStyledAttributes(attrs, attrsId);
            String dispText = a.getString(0);       //android.R.attr.text
            // If the text attribute is absent, the title keeps the layout's own text.
            if(dispText != null)
                binding.title.setText(dispText);
            setSummary(a.getString(1)); //android.R.attr.summary
            // Recycled after the last read. The array must not be used after this.
            a.recycle();
        }

        // Every new widget shows the cross until setFulfilled(true) is called.
        setFulfilled(false);
    }

    public void setActionAvailable(boolean available) {
        binding.action.setVisibility(available ? VISIBLE : GONE);
        // Clickability follows the action's visibility, so hiding the action also stops the row
        // from taking clicks.
        setClickable(available);
    }

    /**
     * Enables (or disables) the prerequisite widget
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.status.setEnabled(enabled);
        // Disabled status and action are drawn at 30% opacity. The title and summary only change
        // their enabled state.
        binding.status.setAlpha(enabled ? 1.0f : 0.3f);
        binding.title.setEnabled(enabled);
        binding.summary.setEnabled(enabled);
        binding.action.setEnabled(enabled);
        binding.action.setAlpha(enabled ? 1.0f : 0.3f);
    }

    /**
     * Marks that permission or requisite is fulfilled (or not)
     */
    public void setFulfilled(boolean fulfilled) {
        binding.status.setText(fulfilled ? "\u2713" : "\u2718");  //check or cross
        binding.status.setTextColor(fulfilled ? ResourcesCompat.getColor(getResources(), R.color.fulfilled, null) :
                ResourcesCompat.getColor(getResources(), R.color.unfulfilled, null));
    }

    /**
     * Sets text to the summary of this Permission or Requisite
     * @param summaryText String to be used as the text of the summary
     */
    public void setSummary(String summaryText) {
        // Null or "" hides the summary; a non-empty text shows it again.
        if(summaryText != null && !summaryText.equals("")) {
            binding.summary.setText(summaryText);
            binding.summary.setVisibility(VISIBLE);
        } else
            binding.summary.setVisibility(GONE);
    }

    /**
     * Sets text to the title of this Permission or Requisite
     * @param text Text to be used in the Title
     */
    public void setText(String text) {
        binding.title.setText(text);
    }

}
