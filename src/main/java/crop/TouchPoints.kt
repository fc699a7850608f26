package crop

import android.graphics.Point
import android.graphics.PointF
import android.view.View
import app.touch.ViewTouchHelper

/**
 * Holds a first and a second touch point
 */
class TouchPoints {
    /**
     * State only moves forward: setFirst makes it 1 and setSecond makes it 2, and nothing sets it
     * back to 0 or from 2 to 1.
     */
    var state = 0 // 0 - nothing, 1 - first point defined, 2 - both points defined
        private set
    val firstPoint = Point()
    val secondPoint = Point()
    /**
     * Until a second point exists, both points move to (x, y); after that only the second point
     * moves. It always ends in state 2.
     */
    fun updateBoth(x: Int, y: Int) {
        if (state < 2) {
            this.setFirst(x, y)
        }
        setSecond(x, y)
    }

    fun updateLatest(x: Int, y: Int) { // update the latest point only (from state 1 - first point, state 2 - second point)
        if (state < 2) {
            setFirst(x, y)
        } else {
            setSecond(x, y)
        }
    }

    private fun setSecond(x: Int, y: Int) {
        // Index syntax calls Point.set(x, y), so this stores both coordinates.
        secondPoint[x] = y
        state = 2
    }

    private fun setFirst(x: Int, y: Int) {
        firstPoint[x] = y
        state = 1
    }

    fun getSecondPointF(view: View): PointF {
        val result = PointF()
        ViewTouchHelper.pointToViewLocal(secondPoint, result, view)
        return result
    }

    fun getFirstPointF(view: View): PointF {
        val result = PointF()
        ViewTouchHelper.pointToViewLocal(firstPoint, result, view)
        return result
    }
}
