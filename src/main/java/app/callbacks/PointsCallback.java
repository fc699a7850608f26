/*
 * Callback interface that delivers four PointF values together with a text string.
 */
package app.callbacks;

import android.graphics.PointF;

public interface PointsCallback {

    void onPoints(PointF point1, PointF point2, PointF point3, PointF point4, String shownText);
}
