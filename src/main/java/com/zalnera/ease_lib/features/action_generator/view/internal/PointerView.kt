/*
 * Draws a target marker centred in the view as two sets of concentric rings, each set being a
 * black ring, a white ring and a black ring. The stroke widths are converted from dp once in init.
 * One shared Paint is set up again before every circle, so the drawing order decides which style
 * each ring gets.
 */
package com.zalnera.ease_lib.features.action_generator.view.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PointerView(
        context: Context,
        attrs: AttributeSet?
) : View(context, attrs) {
    companion object

    private val paint : Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thinStroke : Float
    private val thickStroke : Float

    init {
        context.resources.displayMetrics.also { metrics ->
            thinStroke = DragHandleRenderer.dpToPx(1f, metrics)
            thickStroke = DragHandleRenderer.dpToPx(3f, metrics)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPointer(width / 2f, height / 2f, canvas)
    }

    // Draws an outer set of rings and an inner set at a third of its radius
    private fun drawPointer(x: Float, y: Float, canvas: Canvas) {
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.alpha = (alpha * 255).toInt()
        // The radius comes from the width alone, less 2px; a 60px-wide view gives an outer radius
        // of 28 and an inner radius of about 9.33.
        val outerRadius = width / 2f - 2
        drawRings(x, y, outerRadius, canvas)
        drawRings(x, y, outerRadius / 3f, canvas)
    }

    /**
     * Each ring is moved inward by the earlier strokes; with a 6px thick and 2px thin stroke and a
     * radius of 28, the circles fall at 28, 22 and 20.
     */
    private fun drawRings(x: Float, y: Float, radius: Float, canvas: Canvas) {
        paint.apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
            strokeWidth = thinStroke
        }
        canvas.drawCircle(x, y, radius, paint)

        paint.apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = thickStroke
        }
        canvas.drawCircle(x, y, radius - thickStroke, paint)

        paint.apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
            strokeWidth = thinStroke
        }
        canvas.drawCircle(x, y, radius - thickStroke - thinStroke, paint)
    }
}
