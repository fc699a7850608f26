/*
 * Draws a scroll gesture diagram: an icon at the model's touch position and, once a direction
 * applies, an arrow of fixed length. The constructor and each change to the PREF_KEY preference
 * call updateSizes, which turns fixed dp sizes into pixels scaled by the UI scale setting and
 * reloads the icon at that size. onDraw maps the touch position into view coordinates and then
 * picks what to draw from the model's state and direction. unregisterPreferences undoes the
 * listener registration made in the constructor.
 */
package com.zalnera.ease_lib.action_generator.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;

import lib.ease.core.R;
import lib.ease.core.action.model.ScrollModel;
import lib.ease.core.di.AppComponent;
import lib.ease.core.settings.AppSettings;
import lib.ease.core.view.BaseActionView;
import lib.ease.core.view.ViewUtils;

/**
 * Widget to show a diagram of a scroll action
 */
public class ScrollActionView extends BaseActionView implements SharedPreferences.OnSharedPreferenceChangeListener {

    AppSettings prefs;

    /**
     * Arrow length in pixels, recomputed by updateSizes.
     */
    private int scrollDistance;
    private int iconSize;

    private ScrollModel model;

    private final Paint paint = new Paint();
    private final Point iconPosition = new Point();
    private final ActionPainter painter;
    private Bitmap icon;
    /**
     * Reused by each onDraw as the target of ViewUtils.mapPointInt, so no allocation happens per
     * frame.
     */
    private Point touchPoint = new Point();

    public ScrollActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppComponent.getInstance().inject(this);

        setWillNotDraw(false);

        if (!isInEditMode()) {
            painter = new ActionPainter(context);

            prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
            updateSizes();
        } else { // android studio
            painter = null;
            prefs = null;
        }
    }

    /**
     * Each size is dp converted to pixels, times the UI scale, then rounded by adding 0.5 and
     * truncating. Example: 45 dp at density 2 with scale 1.5 gives 90 × 1.5 + 0.5 = 135.5, so
     * iconSize is 135.
     */
    private void updateSizes() {
        float scaleAdjust = prefs.getUiScale();

        iconSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                45, getResources().getDisplayMetrics()) * scaleAdjust + 0.5f);

        // The stroke width is scaled but kept as a float, with no rounding.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics());
        paint.setStrokeWidth(strokeWidth * scaleAdjust);

        // The bitmap is reloaded so its pixel size always matches the latest iconSize.
        icon = ViewUtils.loadBitmap(getContext(), R.drawable.ic_scroll, iconSize, iconSize);

        // Example: 100 dp at density 2 with scale 1.0 gives 200 + 0.5, so scrollDistance is 200
        // pixels.
        scrollDistance = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100, getResources().getDisplayMetrics()) * scaleAdjust + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(model==null) return;

        ViewUtils.mapPointInt(model.getTouchPosition(), touchPoint, this);

        switch(model.getState()) {
            case WAIT_ORIGIN_LOCATION:
                // draw only the icon (no arrows)
                iconPosition.x = touchPoint.x - iconSize/2;
                iconPosition.y = touchPoint.y - iconSize/2;
                canvas.drawBitmap(icon, iconPosition.x, iconPosition.y, paint);
                break;

            case WAIT_DIRECTION_LOCATION_MOVE:
                // draw only the icon
                iconPosition.x = touchPoint.x - iconSize/2;
                iconPosition.y = touchPoint.y - iconSize/2;
                canvas.drawBitmap(icon, iconPosition.x, iconPosition.y, paint);
                break;

            case WAIT_DIRECTION_LOCATION:
            case EXEC_SCROLL:
            case EXEC_SCROLL_AUTO_REPEAT:
                // The arrow starts at the touch point and runs scrollDistance pixels along a
                // single axis. Screen y grows downward, so UP subtracts from y.
                switch(model.getDirection()) {
                    case UP:
                        painter.drawArrow(touchPoint.x, touchPoint.y, touchPoint.x, touchPoint.y - scrollDistance,
                                canvas);
                        break;
                    case DOWN:
                        painter.drawArrow(touchPoint.x, touchPoint.y, touchPoint.x, touchPoint.y + scrollDistance,
                                canvas);
                        break;
                    case LEFT:
                        painter.drawArrow(touchPoint.x, touchPoint.y, touchPoint.x - scrollDistance, touchPoint.y,
                                canvas);
                        break;
                    case RIGHT:
                        painter.drawArrow(touchPoint.x, touchPoint.y, touchPoint.x + scrollDistance, touchPoint.y,
                                canvas);
                        break;
                }
                canvas.drawBitmap(icon, iconPosition.x, iconPosition.y, paint);
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to PREF_KEY triggers a resize. Other keys are ignored.
        if (key.equals(prefs.PREF_KEY)) {
            updateSizes();
        }
    }

    public void setModel(ScrollModel scrollModel){
        this.model = scrollModel;
    }

    public void unregisterPreferences() {
        prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
}
