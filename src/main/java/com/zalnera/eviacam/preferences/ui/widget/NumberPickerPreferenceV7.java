/*
 * A dialog preference that holds an integer bounded by XML-defined minimum and maximum values. The
 * nested dialog fragment builds a centred NumberPicker, loads the range and current value from the
 * preference, and on a positive close writes the chosen value back through setValue. setValue is
 * also how the persisted or default value is applied at start-up, so every change goes through the
 * change-listener check, the summary update and persistence.
 */
package com.zalnera.eviacam.preferences.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.zalnera.eva_facial_mouse.R;

/**
 * Number picker version compatible with AndroidX
 */
public class NumberPickerPreferenceV7 extends DialogPreference {

    /**
     * The preference does not create this fragment itself. The hosting settings screen has to show
     * it for this preference.
     */
    public static class NumberPickerDialogFragment extends PreferenceDialogFragmentCompat {

        private NumberPicker picker;

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);
            final NumberPickerPreferenceV7 preference = (NumberPickerPreferenceV7) getPreference();

            // Range is set before value because NumberPicker keeps its value inside the current
            // range, so a value outside the old bounds would otherwise be altered.
            picker.setMinValue(preference.getMinValue());
            picker.setMaxValue(preference.getMaxValue());
            picker.setValue(preference.getValue());
        }

        @Override
        protected View onCreateDialogView(Context context) {
            picker = new NumberPicker(context);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER;
            picker = new NumberPicker(context);
            picker.setLayoutParams(params);

            FrameLayout dialogView = new FrameLayout(context);
            dialogView.addView(picker);
            return dialogView;
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            if (positiveResult) {
                // Clearing focus makes NumberPicker take any number still being typed before
                // getValue is read.
                picker.clearFocus();
                final NumberPickerPreferenceV7 preference = (NumberPickerPreferenceV7) getPreference();
                preference.setValue(picker.getValue());
            }
        }
    }

    private int minValue;
    private int maxValue;
    private int value;

    private CharSequence summaryText;

    public NumberPickerPreferenceV7(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public NumberPickerPreferenceV7(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // AttributeSet may be null
        if (attrs == null) {
            // With no attributes, minValue and maxValue stay 0 and summaryText stays null.
            return;
        }

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NumberPickerPreference);

        // When an attribute is absent, minValue defaults to 0 and maxValue to 100.
        minValue = a.getInteger(1, 0);
        maxValue = a.getInteger(0, 100);

        a.recycle();

        // The original summary is captured once as a fixed prefix, so repeated setValue calls
        // replace the number and do not append to earlier text.
        summaryText = getSummary();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * The change listener, if any, may veto; only an accepted value updates the field and summary
     * and reaches persistInt. Example: prefix "Speed" and value 5 give the summary "Speed: 5".
     */
    public void setValue(int value) {
        final Preference.OnPreferenceChangeListener changeListener = getOnPreferenceChangeListener();
        boolean proceed = true;

        if (changeListener != null) {
            proceed = changeListener.onPreferenceChange(this, value);
        }

        if (proceed) {
            this.value = value;
            setSummary(summaryText + ": " + Integer.toString(value));
            persistInt(this.value);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray typedArray, int index) {
        // A missing default value attribute reads as 0.
        return typedArray.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // A stored value is restored when one exists, or 0 if none was saved. Otherwise the XML
        // default is used. Both paths go through setValue, so the change listener may reject the
        // initial value.
        if (restorePersistedValue) {
            setValue(getPersistedInt(0));
        } else {
            setValue((Integer) defaultValue);
        }
    }
}
