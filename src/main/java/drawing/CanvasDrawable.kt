package drawing

import android.graphics.Canvas

/**
 * Something that can draw itself to a canvas
 */
interface CanvasDrawable {

    /**
     * Draws the object onto the given [canvas].
     */

    fun draw(canvas: Canvas)

}
