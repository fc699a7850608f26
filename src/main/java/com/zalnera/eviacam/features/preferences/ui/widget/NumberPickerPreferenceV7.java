/*
 * Stores an integer preference that is edited through a dialog holding a NumberPicker. The
 * preference reads its bounds from XML attributes. setValue is the single path that checks the
 * change listener, updates the summary and persists the value. The nested dialog fragment builds
 * the picker, fills it from the preference's bounds and current value, and on a positive close
 * writes the choice back through setValue.
 */
package com.zalnera.eviacam.features.preferences.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.zalnera.eva_facial_mouse.R;

// TODO: (correctness) constraint min value to be less than max value
public class NumberPickerPreferenceV7 extends DialogPreference {
    private int minValue;
    private int maxValue;
    private int value;
    private CharSequence summary;

    public NumberPickerPreferenceV7(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public NumberPickerPreferenceV7(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes, both bounds keep their field default of 0.
        if(attrs == null) return;

        final TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.NumberPickerPreference);

        // If unset, min falls back to 0 and max to 100.
        minValue = array.getInteger(R.styleable.NumberPickerPreference_minValue, 0);
        maxValue = array.getInteger(R.styleable.NumberPickerPreference_maxValue, 100);

        array.recycle();

        // Captured once as the base text, so each setValue builds "<base>: 7" rather than
        // appending to an earlier "<base>: 5".
        summary = getSummary();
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

        Preference.OnPreferenceChangeListener listener = getOnPreferenceChangeListener();
        // A listener returning false vetoes the change, so the field, the summary and the stored
        // value all stay as they were.
        if (listener != null && !listener.onPreferenceChange(this, value)) return;

        this.value = value;

        // For example, with a base summary of "Speed" and a value of 7, the summary becomes
        // "Speed: 7".
        setSummary(summary + ": " + Integer.toString(value));

        persistInt(this.value);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray array, int index) {
        // Reads the default value attribute as an int, with 0 when it is absent.
        return array.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
        // Both paths go through setValue, so the listener can also reject the initial value.
        // When restoreValue is false, defaultValue must be a non-null Integer or unboxing throws.
        setValue(restoreValue ? getPersistedInt(0) : (Integer) defaultValue);
    }


    public static class NumberPickerFragment extends PreferenceDialogFragmentCompat {

        /**
         * Created in onCreateDialogView, which the dialog fragment calls before onBindDialogView,
         * so the bind step can use it.
         */
        private NumberPicker picker;

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);

            NumberPickerPreferenceV7 pref = (NumberPickerPreferenceV7) getPreference();

            // The range is set before the value because the picker keeps its value inside its
            // current range.
            picker.setMinValue(pref.getMinValue());
            picker.setMaxValue(pref.getMaxValue());
            picker.setValue(pref.getValue());
        }

        @Override
        protected View onCreateDialogView(Context context) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Centers the wrap-content picker inside the dialog's frame.
            params.gravity = Gravity.CENTER;

            picker = new NumberPicker(context);
            picker.setLayoutParams(params);

            FrameLayout dialogView = new FrameLayout(context);
            dialogView.addView(picker);

            return dialogView;
        }

        @Override
        public void onDialogClosed(final boolean positiveResult) {
            // A cancelled or negative close leaves the preference unchanged.
            if (positiveResult) {
                // Clearing focus commits any number still being typed into the picker's text
                // field, so getValue sees it.
                picker.clearFocus();
                final int newValue = picker.getValue();
                ((NumberPickerPreferenceV7) getPreference()).setValue(newValue);
            }
        }
    }
}
