package app.accessibility.mode;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * Factory of MotionEvent objects
 */
public class MotionEventFactory {
    /**
     * Starts at (0,0) and not pressed, so a first call at any other point yields a move event.
     */
    private final Point lastPoint = new Point();
    private boolean lastPressed = false;

    /**
     * Update the last known point
     *
     * @param point the point
     * @param clicked whether the point was clicked or not
     */
    public void updateLastPoint(Point point, boolean clicked) {
        lastPoint.set(point.x, point.y);
        this.lastPressed = clicked;
    }

    /**
     * Create a new MotionEvent based on the last stored point and the
     * new information provided
     *
     * @param point the new point
     * @param clicked whether the new point is clicked
     * @return a new motion event based on the supplied information
     *          or null if nothing changed
     */
    public MotionEvent createMotionEvent(Point point, boolean clicked) {
        // Down time and event time are both now. A press change overwrites the move event, so
        // moving while pressing returns only ACTION_DOWN at the new point. Nothing is stored here;
        // the caller must call updateLastPoint afterwards.
        long now = SystemClock.uptimeMillis();
        MotionEvent motionEvent = null;
        if (!point.equals(lastPoint)) {
            motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                    point.x, point.y, 0.0f, 1f, 0, 1.0f, 1.0f, 0, 0);
        }
        if (lastPressed && !clicked) {
            motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                    point.x, point.y, 0.0f, 1f, 0, 1f, 1f, 0, 0);
        } else if (!lastPressed && clicked) {
            motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    point.x, point.y, 0.0f, 1.0f, 0, 1f, 1f, 0, 0);
        }
        if (motionEvent != null) {
            motionEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
        }
        return motionEvent;
    }
}
