package geometry2

import android.graphics.PointF

/**
 * Two mutable points, both starting at (0, 0).
 */
class PointPair {
    val firstPoint = PointF()
    val secondPoint = PointF()
}
