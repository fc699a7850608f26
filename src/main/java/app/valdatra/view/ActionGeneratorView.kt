/*
 * A panel with a title and a dismiss button that reports where a drag ends to an
 * OverlayController. On each draw it renders handles and an arrow for the points held in a
 * TouchPoints model. setController must precede any click or touch, and setModel must precede the
 * first draw, since onDraw reads the lateinit model every frame. Touch-ups are sent as raw screen
 * coordinates, and what is drawn depends only on model.state.
 */
package app.valdatra.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import app.features.ServiceProvider
import app.overlay.OverlayController
import app.touch.TapLayout
import binding.ActionGeneratorBinding
import binding.ButtonBinding
import binding.TitleBinding
import com.zalnera.ease_lib.features.action_generator.view.internal.BorderDecorator
import com.zalnera.ease_lib.features.action_generator.view.internal.DragHandleRenderer
import crop.TouchPoints
import di.ServiceLocator
import drawing.CanvasDrawable
import resources.StringResources

@SuppressLint("ClickableViewAccessibility")
class ActionGeneratorView : TapLayout {

    private val lineRenderer: DragHandleRenderer
    private lateinit var controller: OverlayController
    /**
     * Accessing this before setModel throws UninitializedPropertyAccessException on the first
     * onDraw.
     */
    private lateinit var model: TouchPoints
    private val canvasDrawer: CanvasDrawable

    fun setController(controller: OverlayController) {
        this.controller = controller
    }

    fun setModel(model: TouchPoints) {
        this.model = model
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The renderer is fetched through the application context; onDraw uses it for every handle
        // and arrow.
        lineRenderer = ServiceLocator.get(context.applicationContext, ServiceProvider::class.java).dragHandleRenderer
        val binding = ActionGeneratorBinding.inflate(LayoutInflater.from(context), this)
        val titleBinding = TitleBinding.bind(binding.root)
        val buttonBinding = ButtonBinding.bind(binding.root)
        titleBinding.label.setText(StringResources.title)
        buttonBinding.button.setOnClickListener { v -> controller.dismiss() }
        // Every touch event is consumed, but only ACTION_UP reaches the controller, as truncated
        // raw screen coordinates.
        setOnTouchListener { v, evt ->
            if (evt.action == MotionEvent.ACTION_UP) {
                controller.onDragFinished(evt.rawX.toInt(), evt.rawY.toInt())
            }
            true
        }
        canvasDrawer = BorderDecorator(this)
        // Without this the ViewGroup skips onDraw, so neither the border nor the handles would
        // appear.
        setWillNotDraw(false)
    }

    // Draws a handle for each point placed so far and, once both exist, the arrow between them.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvasDrawer.draw(canvas)
        // State 0 draws only the border, state 1 adds the first handle, and any state of 2 or more
        // adds the second handle and the arrow.
        if (model.state > 0) {
            val p1 = model.getFirstPointF(this)
            lineRenderer.drawHandle(p1, canvas)
            if (model.state > 1) {
                val p2 = model.getSecondPointF(this)
                lineRenderer.drawHandle(p2, canvas)
                // The arrow is drawn last, so it paints over both handles.
                lineRenderer.drawArrow(p1, p2, canvas)
            }
        }
    }
}
