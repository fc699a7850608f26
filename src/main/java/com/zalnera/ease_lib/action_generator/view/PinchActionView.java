/*
 * Draws a pinch gesture diagram from the PinchModel given to setModel. onDraw reads the model's
 * state. While following the destination, it draws two point pairs, each joined by a line. While
 * waiting for the destination or following the origin, it draws one origin–destination pair joined
 * by an arc. Like the other action views, it registers a preference listener at construction, and
 * unregisterPreferences removes it.
 */
package com.zalnera.ease_lib.action_generator.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import lib.ease.core.action.model.PinchModel;
import lib.ease.core.di.AppComponent;
import lib.ease.core.settings.AppSettings;
import lib.ease.core.view.BaseActionView;
import lib.ease.core.view.ViewUtils;

public class PinchActionView extends BaseActionView implements SharedPreferences.OnSharedPreferenceChangeListener {

    AppSettings prefs;

    /**
     * Stays null until setModel is called. onDraw paints nothing while it is null.
     */
    private PinchModel model;

    private final ActionPainter painter;

    public PinchActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppComponent.getInstance().inject(this);

        setWillNotDraw(false);

        if (!isInEditMode()) {
            painter = new ActionPainter(context);

            prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
            refreshSettings();
        } else { // android studio
            painter = null;
            prefs = null;
        }
    }

    public void setModel(PinchModel pinchModel){
        this.model = pinchModel;
    }

    /**
     * Each model point is first mapped into a new PointF through ViewUtils.mapPointF, so the
     * model's own points are never written. The pair is then shown as two dots and a straight
     * line.
     */
    private void drawDestinationPair(PointF d1, PointF d2, Canvas canvas) {
        PointF p1 = new PointF();
        PointF p2 = new PointF();

        ViewUtils.mapPointF(d1, p1, this);
        ViewUtils.mapPointF(d2, p2, this);

        painter.drawPoint(p1, canvas);
        painter.drawPoint(p2, canvas);
        painter.drawLine(p1, p2, canvas);
    }

    /**
     * Maps the points the same way as drawDestinationPair, but links them with painter.drawArc
     * instead of a line.
     */
    private void drawOriginPair(PointF d1, PointF d2, Canvas canvas) {
        PointF p1 = new PointF();
        PointF p2 = new PointF();

        ViewUtils.mapPointF(d1, p1, this);
        ViewUtils.mapPointF(d2, p2, this);

        painter.drawPoint(p1, canvas);
        painter.drawPoint(p2, canvas);
        painter.drawArc(p1, p2, canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (model==null) return;

        // Any state not listed in this switch draws nothing.
        switch (model.getState()) {
            case FOLLOW_DESTINATION:
                // One line links origin to its target and another links destination to its target,
                // giving two separate segments.
                drawDestinationPair(model.getOrigin(), model.getOriginTarget(),canvas);
                drawDestinationPair(model.getDestination(), model.getDestinationTarget(),canvas);
                break;
            case WAIT_DESTINATION:
            case FOLLOW_ORIGIN:
                drawOriginPair(model.getOrigin(), model.getDestination(),canvas);
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(prefs.PREF_KEY)) {
            refreshSettings();
        }
    }

    public void unregisterPreferences() {
        prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    private void refreshSettings() {
        // nothing to do for the moment
    }
}
