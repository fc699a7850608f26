/*
 * Shows an overlay that paints a grid layer and up to two pointer markers joined by a line.
 * Callers pass screen coordinates to setFirstPoint and setSecondPoint, which map them into this
 * view's space and set pointerCount, and clearPointers sets it back to zero; onDraw reads
 * pointerCount to decide what to paint. Changes show on the next draw pass. Outside edit mode the
 * constructor registers the view as a shared preference listener, and stopListening removes that
 * registration.
 */
package com.zalnera.ease_lib.application.action_generator.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import lib.ease.core.data.settings.AppSettings;
import lib.ease.core.common.di.Injector;
import lib.ease.core.common.view.BaseActionView;
import lib.ease.core.common.view.PointMapper;
import com.zalnera.ease_lib.application.action_generator.view.internal.ActionOverlayRenderer;
import com.zalnera.ease_lib.application.action_generator.view.internal.OverlayRenderer;
import com.zalnera.ease_lib.application.action_generator.view.internal.PointerRenderer;

/**
 * Layer to display the information about the actions to be performed
 */
public class DragActionView extends BaseActionView implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /* First point and second point */
    private final PointF firstPoint = new PointF();
    private final PointF secondPoint = new PointF();

    private final PointerRenderer pointerDrawer;

    /* number of points to draw (0, 1 or 2) */
    private int pointerCount = 0;

    /**
     * Filled by the injector call in the constructor, and set to null in edit mode.
     */
    AppSettings settings;

    private final OverlayRenderer gridDrawer;

    public DragActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to run before settings is read on the preference registration line below.
        Injector.get().inject(this);

        gridDrawer = new ActionOverlayRenderer(this);
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);

        // In the layout editor no renderer or preference listener is created, so pointerDrawer
        // stays null there. onDraw only touches it when pointerCount is above zero.
        if (!isInEditMode()) {
            pointerDrawer = new PointerRenderer(context);
            settings.getPreferences().registerOnSharedPreferenceChangeListener(this);
            updateSettings();
        } else {
            pointerDrawer = null;
            settings = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        gridDrawer.draw(canvas);
        // With no points set, only the grid layer is painted.
        if (pointerCount == 0) {
            return;
        }
        pointerDrawer.drawPointer(firstPoint, canvas);
        // The second marker and the connecting line are painted only when both points are set.
        if (pointerCount == 2) {
            pointerDrawer.drawPointer(secondPoint, canvas);
            pointerDrawer.drawConnection(firstPoint, secondPoint, canvas);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(settings.preferenceKey)) {
            updateSettings();
        }
    }

    private void updateSettings() {
    }

    public void stopListening() {
        settings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void clearPointers() {
        pointerCount = 0;
    }

    public void setFirstPoint(float screenX, float screenY) {
        // A count of 1 stops the second point from being painted until setSecondPoint runs again,
        // even if it still holds old coordinates.
        pointerCount = 1;
        PointMapper.toLocal(screenX, screenY, firstPoint, this);
    }

    public void setSecondPoint(float screenX, float screenY) {
        // The count becomes 2 whether or not setFirstPoint was called. firstPoint then keeps its
        // last value, which starts at (0, 0).
        pointerCount = 2;
        PointMapper.toLocal(screenX, screenY, secondPoint, this);
    }
}
