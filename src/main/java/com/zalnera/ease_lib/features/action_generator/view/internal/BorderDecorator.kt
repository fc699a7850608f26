/*
 * Draws a rectangular outline that sits fully inside the decorated view, using a paint whose
 * colour and 4dp stroke width are set once from the view's resources, while draw reads the view's
 * current width and height on every call.
 */
package com.zalnera.ease_lib.features.action_generator.view.internal

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import drawing.CanvasDrawable
import com.zalnera.eva_facial_mouse.R

class BorderDecorator(private val decorated: View) : CanvasDrawable {
    private val paint : Paint = Paint()

    init {
        val context = decorated.context
        context.let {
            paint.color = it.resources.getColor(R.color.action_generator_border)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = DragHandleRenderer.dpToPx(4f, it.resources.displayMetrics)
        }
    }

    override fun draw(canvas: Canvas) {
        // A stroke is centred on its path, so each edge is inset by half the stroke width; with an
        // 8px stroke on a 100px-wide view, the edges land at 4 and 96.
        val left = paint.strokeWidth / 2
        val top = paint.strokeWidth / 2
        val right = decorated.width - paint.strokeWidth / 2
        val bottom = decorated.height - paint.strokeWidth / 2
        canvas.drawRect(left, top, right, bottom, paint)
    }
}
