package app.valdatra.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import app.features.ServiceProvider
import app.touch.TapLayout
import app.touch.ViewTouchHelper
import com.zalnera.ease_lib.features.action_generator.view.internal.BorderDecorator
import com.zalnera.eva_facial_mouse.R
import crop.CropController
import crop.CropController.CropState
import dagger.hilt.android.EntryPointAccessors

/**
 * The pinch picker (PinchAction): draws both fingers' start points from its [CropController] and,
 * once the end is being placed, an arrow from each start to its end. Holds a close button.
 */
class CropActionView(context: Context, attrs: AttributeSet?) : TapLayout(context, attrs) {
    private val renderer = EntryPointAccessors.fromApplication(context.applicationContext, ServiceProvider::class.java).dragHandleRenderer
    private val border = BorderDecorator(this)
    private var model: CropController? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.action_panel, this)
        findViewById<TextView>(R.id.titleText).setText(R.string.pinch)
        setWillNotDraw(false)
    }

    fun setModel(model: CropController) {
        this.model = model
    }

    /** It listens to no setting, so there is nothing to stop. */
    fun stopListening() {}

    private fun local(p: PointF) = PointF().also { ViewTouchHelper.toViewLocalFloats(p.x, p.y, it, this) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        border.draw(canvas)
        val m = model ?: return
        if (m.state == CropState.WAIT_ORIGIN) return
        val starts = listOf(local(m.touchPoint), local(m.adjustedTouchPoint))
        starts.forEach { renderer.drawHandle(it, canvas) }
        if (m.state >= CropState.FOLLOW_DESTINATION) {
            renderer.drawArrow(starts[0], local(m.destinationPoint), canvas)
            renderer.drawArrow(starts[1], local(m.mirroredDestinationPoint), canvas)
        }
    }
}
