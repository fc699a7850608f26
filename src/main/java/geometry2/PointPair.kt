package geometry2

import android.graphics.PointF

/**
 * Two mutable points, both starting at (0, 0).
 */
class PointPair {
    val firstPoint = PointF()
    val secondPoint = PointF()

    /** The pointer position, kept in the first point. */
    fun get(): PointF = firstPoint
}
