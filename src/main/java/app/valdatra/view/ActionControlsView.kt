/*
 * A panel of overlay scroll controls that forwards every action to a ScrollOverlayController: four
 * buttons call scrollRight, scrollUp, scrollDown and scrollLeft, the seek bar sets the scroll
 * mode, one button closes, and touch-ups report a position. setController must run before any
 * click or touch, because every listener reads the lateinit controller. Each interaction except
 * close calls fadeControls, which restarts one shared AnimatorSet that dims nine controls.
 * updateMarkerPosition maps screen coordinates back into view-local space to centre the touch
 * marker.
 */
package app.valdatra.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.features.ServiceProvider
import app.overlay.ScrollOverlayController
import app.touch.TapLayout
import app.touch.ViewTouchHelper
import binding.ButtonBinding
import binding.PanelBinding
import binding.TitleBinding
import com.zalnera.ease_lib.features.action_generator.view.internal.BorderDecorator
import com.zalnera.ease_lib.features.action_generator.view.internal.DragHandleRenderer
import di.ServiceLocator
import drawing.CanvasDrawable
import resources.StringResources

/**
 * The suppression covers the touch listener set in init, which consumes events without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ActionControlsView(context: Context, attrs: AttributeSet? = null) : TapLayout(context, attrs) {
    /**
     * Reading this before setController throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ScrollOverlayController
    /**
     * Output buffer reused by every updateMarkerPosition call for the converted local coordinates.
     */
    private val touchPoint = Point()
    private val binding: PanelBinding
    private val footerBinding: TitleBinding
    private val primaryBinding: ButtonBinding
    private val lineRenderer: DragHandleRenderer
    private val canvasDrawer: CanvasDrawable
    /**
     * One set shared by all fades; fadeControls cancels and reconfigures it on each interaction.
     */
    private val fadeAnimator: AnimatorSet
    private val interpolator: AccelerateInterpolator

    fun setController(controller: ScrollOverlayController) {
        this.controller = controller
    }

    init {
        binding = PanelBinding.inflate(LayoutInflater.from(context), this)
        // These bindings look up their views under the panel's root, so the title label and close
        // button must be inside the layout inflated on the previous line.
        footerBinding = TitleBinding.bind(binding.root)
        primaryBinding = ButtonBinding.bind(binding.root)
        lineRenderer = ServiceLocator.get(context.applicationContext, ServiceProvider::class.java).dragHandleRenderer
        // Unlike the other controls, close does not restart the fade.
        primaryBinding.button.setOnClickListener { v -> controller.close() }
        footerBinding.label.setText(StringResources.footer)
        // Returning true consumes every touch event, and every event, including moves, restarts
        // the fade. Only ACTION_UP sends a position, as raw screen coordinates truncated toward
        // zero, so 540.7 becomes 540.
        setOnTouchListener { v, evt ->
            fadeControls()
            if (evt.action == MotionEvent.ACTION_UP) {
                controller.setOffset(evt.rawX.toInt(), evt.rawY.toInt())
            }
            true
        }
        binding.secondaryButton.setOnClickListener { v ->
            fadeControls()
            controller.scrollRight()
        }
        binding.tertiaryButton.setOnClickListener { v ->
            fadeControls()
            controller.scrollUp()
        }
        binding.quaternaryButton.setOnClickListener { v ->
            fadeControls()
            controller.scrollDown()
        }
        binding.quinaryButton.setOnClickListener { view ->
            fadeControls()
            controller.scrollLeft()
        }
        // Only onStopTrackingTouch acts, so one drag produces a single setScrollMode call with the
        // final progress.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                controller.setScrollMode(seekBar.progress)
                fadeControls()
            }
        })
        // A ViewGroup skips onDraw by default; without this the border would never be drawn.
        setWillNotDraw(false)
        canvasDrawer = BorderDecorator(this)
        // fadeControls uses these two fields, which are assigned last in init. This works only
        // because listeners cannot fire until construction finishes, so calling fadeControls
        // earlier in init would hit unassigned fields.
        fadeAnimator = AnimatorSet()
        interpolator = AccelerateInterpolator()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The border is painted after the superclass draw, so it lies over the background.
        canvasDrawer.draw(canvas)
    }

    // Shows the controls fully, then fades them out after a delay.
    private fun fadeControls() {
        // The nine faded controls are shown at full opacity at once, so they are visible during
        // the delay.
        binding.seekBar.alpha = 1f
        binding.extraLabel.alpha = 1f
        binding.secondaryButton.alpha = 1f
        binding.quaternaryButton.alpha = 1f
        binding.quinaryButton.alpha = 1f
        binding.tertiaryButton.alpha = 1f
        primaryBinding.button.alpha = 1f
        footerBinding.label.alpha = 1f
        binding.touchMarker.alpha = 1f
        // Cancelling stops a running or pending fade, so each interaction restarts the full delay
        // instead of letting an earlier fade keep lowering the alpha.
        fadeAnimator.cancel()
        fadeAnimator.playTogether(
                ObjectAnimator.ofFloat(binding.seekBar, View.ALPHA, 1f, 0.3f),
                ObjectAnimator.ofFloat(binding.extraLabel, View.ALPHA, 1f, 0.3f),
                ObjectAnimator.ofFloat(binding.secondaryButton, View.ALPHA, 1f, 0.3f),
                ObjectAnimator.ofFloat(binding.quaternaryButton, View.ALPHA, 1f, 0.3f),
                ObjectAnimator.ofFloat(binding.quinaryButton, View.ALPHA, 1f, 0.3f),
                ObjectAnimator.ofFloat(binding.tertiaryButton, View.ALPHA, 1f, 0.3f),
                ObjectAnimator.ofFloat(primaryBinding.button, View.ALPHA, 1f, 0.3f),
                ObjectAnimator.ofFloat(footerBinding.label, View.ALPHA, 1f, 0.3f),
                ObjectAnimator.ofFloat(binding.touchMarker, View.ALPHA, 1f, 0.3f)
        )
        // Controls stay opaque for 2000 ms and then fade over 1500 ms, reaching 0.3 about 3.5 s
        // after the last interaction. With the accelerating curve, halfway through the fade the
        // fraction is 0.25, so alpha is 1 − 0.7 × 0.25 = 0.825.
        fadeAnimator.startDelay = 2000
        fadeAnimator.interpolator = interpolator
        fadeAnimator.setDuration(1500).start()
    }

    fun setSeekProgress(max: Int, progress: Int) {
        // The max is set before the progress because SeekBar clamps progress to its current max.
        // With an old max of 100, setting progress 150 first would store 100.
        binding.seekBar.setMax(max)
        binding.seekBar.progress = progress
    }

    /**
     * Reads the current configuration on each access, so the value follows rotation.
     */
    val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun updateMarkerPosition(x: Int, y: Int) {
        ViewTouchHelper.toViewLocalInts(x, y, touchPoint, this)
        // Margins are shifted by half the marker's size so the marker is centred on the point. For
        // a local point (300, 500) and a 40×40 marker, the margins are 280 and 480. Before layout
        // the width and height are 0, so the top-left corner lands on the point.
        val params: ConstraintLayout.LayoutParams = binding.touchMarker.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = touchPoint.x - binding.touchMarker.width / 2
        params.topMargin = touchPoint.y - binding.touchMarker.height / 2
        binding.touchMarker.layoutParams = params
        binding.touchMarker.invalidate()
    }
}
