/*
 * A preference row laid out from icon_picker_preference, with a preview image and a reset button.
 * It keeps its own click listener and reset listener. onClick calls the click listener, and the
 * reset button calls the reset listener. The last bound view holder is kept so that
 * setPreviewDrawable can refresh an image already on screen. The stored drawable is reapplied on
 * every bind.
 */
package com.zalnera.eviacam.preferences.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalnera.eva_facial_mouse.R;

/**
 * Implements an icon picker
 */
public class IconPickerPreference extends Preference {

    /**
     * Null until the first onBindViewHolder. After that it points at the most recent bind.
     */
    private PreferenceViewHolder viewHolder;
    private Drawable previewDrawable;
    private Preference.OnPreferenceClickListener clickListener;
    private OnPreferenceClickListener resetListener;

    /**
     * The listener is kept here and not passed to the superclass, so only onClick below calls it.
     */
    @Override
    public void setOnPreferenceClickListener(OnPreferenceClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public void setPreviewDrawable(Drawable previewDrawable) {
        this.previewDrawable = previewDrawable;

        // Before the first bind, only the field is set. onBindViewHolder applies it later.
        if (viewHolder != null) {
            AppCompatImageView imageView =
                    (AppCompatImageView) viewHolder.findViewById(R.id.pointer_preview);
            imageView.setImageDrawable(previewDrawable);
        }
    }

    public void setResetListener(OnPreferenceClickListener onResetClickListener) {
        resetListener = onResetClickListener;
    }

    public IconPickerPreference(Context context) {
        super(context);
        initLayout();
    }

    public IconPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public IconPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public IconPickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    private void initLayout() {
        setLayoutResource(R.layout.icon_picker_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        viewHolder = holder;

        // The reset listener is read at click time, so setting it after binding still takes
        // effect.
        holder.findViewById(R.id.reset_default_button)
                .setOnClickListener(view -> {
                    if (resetListener != null) resetListener.onPreferenceClick(IconPickerPreference.this);
                });

        AppCompatImageView imageView =
                (AppCompatImageView) viewHolder.findViewById(R.id.pointer_preview);
        imageView.setImageDrawable(previewDrawable);
    }

    @Override
    protected void onClick() {
        super.onClick();

        if (clickListener != null) {
            clickListener.onPreferenceClick(this);
        }
    }
}
