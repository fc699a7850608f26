package com.zalnera.ease_lib.features.action_generator.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import app.touch.TapLayout;
import app.touch.ViewTouchHelper;
import app.features.ServiceProvider;
import app.settings.EaseLibPreferences;
import dagger.hilt.android.EntryPointAccessors;
import drawing.CanvasDrawable;
import com.zalnera.ease_lib.features.action_generator.view.internal.BorderDecorator;
import com.zalnera.ease_lib.features.action_generator.view.internal.DragHandleRenderer;

/**
 * Shows the start and end points of a drag gesture over the tap layout and reacts to preference
 * changes.
 */
public class DragActionView extends TapLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    // The set points defined for mapping the gesture from the screen.
    private final PointF startPoint = new PointF();

    private final PointF endPoint = new PointF();

    private int dragState = 0; // 0=Nothing, 1=Start, 2=End.

    // Renders an overlay that is drawn on top of our view content.
    private final CanvasDrawable overlayRenderer;

    // Draws the start/end handles.
    private final DragHandleRenderer handleRenderer;

    // The application settings.
    EaseLibPreferences settings;

    public DragActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        settings = EntryPointAccessors.fromApplication(context.getApplicationContext(), ServiceProvider.class).getEaseLibPreferences();
        overlayRenderer = new BorderDecorator(this);

        // Only enable the onDraw call when actually drawing something.
        setWillNotDraw(false);

        if(!isInEditMode()) {
            handleRenderer = new DragHandleRenderer(context);

            // Set the preferences.
            settings.getPreferences().registerOnSharedPreferenceChangeListener(this);
            // Applies the current values once; later changes arrive through
            // onSharedPreferenceChanged.
            setupPreferences();
        }
        else {
            // In the layout editor nothing is registered; onDraw only uses handleRenderer once
            // dragState is nonzero, which needs setStartPoint or setEndPoint.
            handleRenderer = null;
            settings = null;
        }
    }

    private void setupPreferences() {}

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The border is always drawn.
        overlayRenderer.draw(canvas);

        // The handles and the line only when the gesture is active.
        if(dragState == 0) return;

        // Draws the handle.
        handleRenderer.drawHandle(startPoint, canvas);

        // If end point is defined, draw an arrow from the start-point to the end point.
        if(dragState == 2) {
            handleRenderer.drawHandle(endPoint, canvas);
            handleRenderer.drawArrow(startPoint, endPoint, canvas);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // setupPreferences reads no setting yet, so any change reloads it.
        setupPreferences();
    }

    /**
     * Pairs with the registration in the constructor; without it the preferences keep a reference
     * to this view as a listener.
     */
    public void stopListening() {
        settings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void reset() {
        // None of the state setters invalidate the view, so the caller must request a redraw for
        // the change to show.
        dragState = 0;
    }

    public void setStartPoint(float x, float y)
    {
        dragState = 1;
        // Screen input is converted to view-local coordinates before it is stored.
        ViewTouchHelper.toViewLocalFloats(x, y, startPoint, this);
    }

    public void setEndPoint(float x, float y)
    {
        // This also marks the start as set; if setStartPoint was never called, startPoint is still
        // (0, 0).
        dragState = 2;
        ViewTouchHelper.toViewLocalFloats(x, y, endPoint, this);
    }
}
