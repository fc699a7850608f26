package app.accessibility;

import android.graphics.PointF;

/**
 * The engine's pointer: whether a click is accepted at a point, and the click itself.
 */
public interface MouseCallbacks {
    boolean isTouchAccepted(PointF point);

    void onCursorMotion(PointF point, boolean clicked);
}
