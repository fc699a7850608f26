package com.zalnera.ease_lib.action_generator.view;

import android.content.Context;
import android.util.AttributeSet;

import lib.ease.core.view.BaseActionView;

/**
 * Widget to show a diagram of a one point action
 */
public class OnePointActionView extends BaseActionView {

    /**
     * Adds no drawing or state beyond BaseActionView.
     */
    public OnePointActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
