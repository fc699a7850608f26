package wizard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

/**
 * The sensitivity step's four areas, one in each corner of the screen: the pointer must reach each
 * of them. A reached area is drawn filled.
 */
class SensitivityAreaView(context: Context) : View(context) {
    private val reached = BooleanArray(4)
    private val paint = Paint().apply { isAntiAlias = true }
    private val rect = Rect()

    /** The index of the area under (x, y) in this view's coordinates, or -1. */
    fun getAreaAt(x: Float, y: Float): Int {
        for (i in reached.indices) {
            areaRect(i, rect)
            if (rect.contains(x.toInt(), y.toInt())) return i
        }
        return -1
    }

    fun markReached(index: Int) {
        reached[index] = true
    }

    private fun areaRect(index: Int, out: Rect) {
        val side = minOf(width, height) / 4
        val left = if (index % 2 == 0) 0 else width - side
        val top = if (index < 2) 0 else height - side
        out.set(left, top, left + side, top + side)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in reached.indices) {
            areaRect(i, rect)
            paint.color = if (reached[i]) Color.argb(160, 46, 125, 50) else Color.argb(160, 255, 160, 0)
            canvas.drawRect(rect, paint)
        }
    }
}
