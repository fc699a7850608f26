/*
 * Preference with its own layout that shows a pointer preview image and a reset-to-default button.
 * The holder is kept from the last bind, so setPointerDrawable can update a visible preview right
 * away. Before the first bind the drawable is only stored, and onBindViewHolder applies it. Row
 * clicks go to a listener kept here and called from onClick, and the reset button calls a separate
 * listener.
 */
package com.zalnera.eviacam.application.preferences.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalnera.eva_facial_mouse.R;

public class IconPickerPreference extends Preference {
    /**
     * Null until the first bind, and then the most recently bound holder.
     */
    private PreferenceViewHolder holder;

    private OnPreferenceClickListener resetListener;
    private OnPreferenceClickListener clickListener;

    private Drawable pointerDrawable;

    public IconPickerPreference(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    private void initLayout() {
        // Every constructor calls this, so all inflation paths use the custom layout.
        setLayoutResource(R.layout.icon_picker_preference);
    }

    @Override
    public void setOnPreferenceClickListener(OnPreferenceClickListener onPreferenceClickListener) {
        // The listener is kept here and not passed to super. It is called from onClick instead.
        this.clickListener = onPreferenceClickListener;
    }

    /**
     * Set the pointer drawable to be shown in the view
     *
     * @param drawable drawable. May be null
     */
    public void setPointerDrawable(Drawable drawable) {
        pointerDrawable = drawable;
        // Before a bind there is no view to update. The stored drawable is applied in
        // onBindViewHolder.
        if (holder != null) {
            AppCompatImageView imageView = (AppCompatImageView) holder.findViewById(R.id.pointer_preview);
            imageView.setImageDrawable(pointerDrawable);
        }
    }

    public void setResetListener(OnPreferenceClickListener resetListener) {
        this.resetListener = resetListener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder _holder) {
        super.onBindViewHolder(_holder);

        this.holder = _holder;
        final View btn = holder.findViewById(R.id.reset_default_button);
        // resetListener is read when the button is clicked, so a listener set after binding still
        // takes effect.
        btn.setOnClickListener(view -> {
            if (resetListener != null) {
                resetListener.onPreferenceClick(this);
            }
        });

        AppCompatImageView imageView =
                (AppCompatImageView) holder.findViewById(R.id.pointer_preview);
        imageView.setImageDrawable(pointerDrawable);
    }

    @Override
    protected void onClick() {
        // The base click handling runs first, then the locally stored listener.
        super.onClick();

        if (clickListener != null) {
            clickListener.onPreferenceClick(this);
        }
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
}
