/*
 * Dialog preference that holds an integer within limits read from XML. The nested dialog fragment
 * builds a centred NumberPicker, loads min, max and the current value from the preference when the
 * dialog binds, and writes the picked value back only on a positive close. setValue asks the
 * change listener first, then stores the value, rewrites the summary as the base summary plus the
 * number, and persists it. The initial value comes from storage or from the XML default.
 */
package com.zalnera.eviacam.application.preferences.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.zalnera.eva_facial_mouse.R;

public class NumberPickerPreferenceV7 extends DialogPreference {
    /**
     * Both stay 0 when the constructor gets null attributes, because it returns before reading
     * them.
     */
    private int minValue, maxValue;
    private int value;
    private CharSequence baseSummary;

    public static class NumberPickerDialogFragment extends PreferenceDialogFragmentCompat {
        private NumberPicker numberPicker;

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);

            NumberPickerPreferenceV7 customPref =
                    (NumberPickerPreferenceV7) getPreference();
            // The range is set before the value, so the current value is placed within the new
            // limits.
            numberPicker.setMinValue(customPref.getMinValue());
            numberPicker.setMaxValue(customPref.getMaxValue());
            numberPicker.setValue(customPref.getValue());
        }

        @Override
        protected View onCreateDialogView(Context context) {
            numberPicker = new NumberPicker(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            numberPicker = new NumberPicker(context);
            numberPicker.setLayoutParams(params);
            // The FrameLayout wrapper lets the CENTER gravity on the picker's layout params centre
            // it in the dialog.
            FrameLayout dialogView = new FrameLayout(context);
            dialogView.addView(numberPicker);
            return dialogView;
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            if (positiveResult) {
                // Clearing focus takes in a number typed into the picker's text field before
                // getValue reads it.
                numberPicker.clearFocus();
                NumberPickerPreferenceV7 customPref =
                        (NumberPickerPreferenceV7) getPreference();
                customPref.setValue(numberPicker.getValue());
            }
        }
    }


    public NumberPickerPreferenceV7(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without attributes the limits, and baseSummary, keep their field defaults.
        if(null == attrs) {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.NumberPickerPreference);

        // Indices are positions in R.styleable.NumberPickerPreference: index 1 is the
        // minimum (default 0) and index 0 is the maximum (default 100).
        minValue = attributes.getInteger(1, 0);
        maxValue = attributes.getInteger(0, 100);

        attributes.recycle();

        // The XML summary is captured once so each setValue rebuilds from it. With summary
        // "Speed", setValue(5) gives "Speed: 5", and a later setValue(7) gives "Speed: 7", not
        // "Speed: 5: 7".
        baseSummary = getSummary();
    }

    public NumberPickerPreferenceV7(Context context, AttributeSet attrs) {
        // Uses the platform dialog preference style as the default style attribute.
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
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

    public void setValue(int value) {
        final OnPreferenceChangeListener listener = this.getOnPreferenceChangeListener();
        boolean change = true;
        if (listener != null) {
            // A listener returning false vetoes the change, and value, summary and storage stay as
            // they were.
            change = listener.onPreferenceChange(this, value);
        }
        if (change) {
            this.value = value;
            setSummary(baseSummary + ": " + Integer.toString(value));
            persistInt(this.value);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray attributes, int index) {
        // Reads the android:defaultValue attribute as an int, falling back to 0.
        return attributes.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if(restorePersistedValue) {
            // Both branches go through setValue, so the listener and the summary text also apply
            // to the initial value. A missing persisted value reads as 0.
            this.setValue(this.getPersistedInt(0));
        } else {
            this.setValue((Integer) defaultValue);
        }
    }
}
