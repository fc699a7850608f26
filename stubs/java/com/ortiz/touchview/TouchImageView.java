/*
 * Stand-in for com.ortiz.touchview.TouchImageView (the TouchImageView library, not served by Maven
 * Central): an ImageView that pinch-zooms its picture, with the two members the pinch step calls.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    private float zoom = 1f;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setZoom(zoom * d.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    public boolean isZoomed() {
        return zoom != 1f;
    }

    public void resetZoom() {
        setZoom(1f);
    }

    private void setZoom(float z) {
        zoom = Math.max(1f, Math.min(z, 3f));
        setScaleX(zoom);
        setScaleY(zoom);
    }
}
