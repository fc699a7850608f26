/*
 * Draws a diagram of a drag gesture from up to two points. beginAction records the start point and
 * extendAction records the end point, and the state field tells onDraw how much to paint. In state
 * 1 it paints only the start point. In state 2 it paints both points joined by a line. reset hides
 * the diagram. The preference listener registered by the constructor stays attached until
 * unregisterPreferences is called.
 */
package com.zalnera.ease_lib.action_generator.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import lib.ease.core.di.AppComponent;
import lib.ease.core.settings.AppSettings;
import lib.ease.core.view.BaseActionView;
import lib.ease.core.view.ViewUtils;

/**
 * Widget to show a diagram of a drag action
 */
public class DragActionView extends BaseActionView implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled by inject in the constructor, then set to null in edit mode.
     */
    AppSettings prefs;

    private final PointF startPoint = new PointF();
    private final PointF endPoint = new PointF();

    private final ActionPainter painter;

    private int state = STATE_UNSET;
    private static final int STATE_UNSET = 0;
    private static final int STATE_START_POINT = 1;
    private static final int STATE_END_POINT = 2;

    public DragActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppComponent.getInstance().inject(this);

        // Without this, the View framework may skip onDraw and nothing would appear.
        setWillNotDraw(false);

        // The layout editor runs without injection, so painter and prefs stay null there and
        // onDraw must not get past the unset state.
        if (!isInEditMode()) {
            painter = new ActionPainter(context);

            prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
            refreshSettings();
        } else { // android studio
            painter = null;
            prefs = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (state == STATE_UNSET) return;

        painter.drawPoint(startPoint, canvas);
        // If extendAction runs without a prior beginAction, startPoint keeps its last value, which
        // is (0,0) on a fresh view.
        if (state == STATE_END_POINT) {
            painter.drawPoint(endPoint, canvas);
            painter.drawLine(startPoint, endPoint, canvas);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(prefs.PREF_KEY)) {
            refreshSettings();
        }
    }

    /**
     * Must be called by the owner once the view is no longer used, because the registration from
     * the constructor is never undone anywhere else.
     */
    public void unregisterPreferences() {
        prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void reset() {
        state = STATE_UNSET;
    }

    public void beginAction(float x, float y) {
        state = STATE_START_POINT;
        ViewUtils.mapPoint(x, y, startPoint, this);
    }

    public void extendAction(float x, float y) {
        state = STATE_END_POINT;
        ViewUtils.mapPoint(x, y, endPoint, this);
    }

    private void refreshSettings() {
        // nothing to do
    }
}
