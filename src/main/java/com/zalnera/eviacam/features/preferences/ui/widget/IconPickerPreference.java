/*
 * Renders a preference row from a custom layout with a preview image and a reset button. Row
 * clicks and reset taps go to separately stored listeners. The drawable and the view holder are
 * kept in fields, so the preview can be set before or after the row is bound. Binding copies the
 * stored drawable into the view, and a later setPointerDrawable updates the bound view directly.
 */
package com.zalnera.eviacam.features.preferences.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalnera.eva_facial_mouse.R;

/**
 * Adds a button to reset to default preference and shows a preview image for
 * the chosen element.
 */
public class IconPickerPreference extends Preference {
    private Drawable pointerDrawable;
    private Preference.OnPreferenceClickListener changeListener;
    private Preference.OnPreferenceClickListener resetListener;
    /**
     * Last holder passed to onBindViewHolder. It is null until the row is first bound, which is
     * why setPointerDrawable checks it.
     */
    private PreferenceViewHolder holder;

    public IconPickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    public IconPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public IconPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public IconPickerPreference(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        // Every constructor calls this, so all instances use the same layout. That layout must
        // contain the pointer_preview and reset_default_button views looked up below.
        setLayoutResource(R.layout.icon_picker_preference);
    }

    /**
     * Tapping reset does nothing until setResetListener stores a listener.
     */
    private void onResetClick(View view) {
        if (this.resetListener != null) {
            this.resetListener.onPreferenceClick(this);
        }
    }

    public void setPointerDrawable(Drawable drawable) {
        this.pointerDrawable = drawable;

        if(holder != null)
            ((AppCompatImageView) holder.findViewById(R.id.pointer_preview)).setImageDrawable(pointerDrawable);
    }
    public void setResetListener(Preference.OnPreferenceClickListener listener) {
        this.resetListener = listener;
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        this.holder = holder;

        // The click handler is attached again on every bind because the row's views may be
        // recycled.
        holder.findViewById(R.id.reset_default_button).setOnClickListener(this::onResetClick);
        ((AppCompatImageView) holder.findViewById(R.id.pointer_preview)).setImageDrawable(pointerDrawable);
    }

    /**
     * changeListener runs after super.onClick(), and only when one has been stored.
     */
    @Override
    protected void onClick() {
        super.onClick();
        if (changeListener != null) {
            changeListener.onPreferenceClick(this);
        }
    }


    /**
     * The listener goes only into changeListener and is not handed to super, so only onClick() invokes
     * it.
     */
    @Override
    public void setOnPreferenceClickListener(Preference.OnPreferenceClickListener listener) {
        changeListener = listener;
    }

}
