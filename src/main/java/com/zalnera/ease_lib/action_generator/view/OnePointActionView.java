package com.zalnera.ease_lib.action_generator.view;

import android.content.Context;
import android.util.AttributeSet;

import app.touch.TapLayout;

/**
 * Widget to show a diagram of a one point action
 */
public class OnePointActionView extends TapLayout {

    /**
     * Adds no drawing or state beyond TapLayout.
     */
    public OnePointActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
