package app.camera.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.SurfaceView
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.RelativeLayout
import camera.CameraSurfaceListener
import detection.FaceDetectionModel
import detection.FaceDetectionModel.FaceState
import detection.RestModeController
import detection.RestModeController.RestModeListener
import app.display.DisplayUtils
import camera.UserPreferences
import app.timing.Throttle
import app.touch.ViewTouchHelper
import app.util2.DisplayCutoutHelper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows the camera viewfinder and face detection indicator.
 */
@SuppressLint("ViewConstructor")
class CameraPreviewView(
    context: Context,
    detectionModel: FaceDetectionModel,
    private val restMode: RestModeController,
    private val userPreferences: UserPreferences,
    private val displayCutout: DisplayCutoutHelper) : RelativeLayout(context), CameraSurfaceListener, SharedPreferences.OnSharedPreferenceChangeListener,
    RestModeListener {
    /**
     * Touch events post animator work through this main-thread handler.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val marginPx: Int = DisplayUtils.dpToPx(5).toInt()
    private val debouncer = Throttle(500)
    /**
     * Shared with every HideAnimator, so a settings change takes effect without rebuilding it.
     */
    private val hideWhenFaceDetected = AtomicBoolean()
    private var hideAnimator: HideAnimator? = null
    private var surfaceView: SurfaceView? = null
    /**
     * Initializers run top to bottom. The width and height below read this, and faceOverlay reads
     * them and marginPx.
     */
    private val surfaceSize = getSurfaceSize()
    private val surfaceWidth = surfaceSize.width
    private val surfaceHeight = surfaceSize.height

    /**
     * Must stay below marginPx and the surface sizes, because its constructor reads them.
     */
    private val faceOverlay = FaceOverlayView(context, detectionModel)

    private var clickListener: OnClickListener? = null

    /**
     * Runs after faceOverlay is built, which setFeedbackDrawerRestMode needs.
     */
    init {
        id = View.generateViewId()
        setFeedbackDrawerRestMode(restMode.isRestMode())
        restMode.addListener(this)
        // Both registrations hold this view until release() undoes them.
        userPreferences.sharedPreferences().registerOnSharedPreferenceChangeListener(this)
        debouncer.start()

        loadHideSetting()
    }

    private fun getSurfaceSize(): Size {
        // For example, if this gives 100f the size is 100x75 (100 * 60 / 80). Anything under 80f
        // gives 80x60.
        val markerSize = DisplayUtils.dpToPx(50)

        // Never smaller than 80x60; larger sizes keep the 4:3 aspect ratio.
        return if (markerSize < 80f) {
            Size(80, 60)
        } else {
            Size(markerSize.toInt(), (markerSize * 60 / 80).toInt())
        }
    }

    private fun hideAnimatorTick() {
        hideAnimator?.onFaceLost()
    }

    private fun onSurfaceClick(view: View) {
        clickListener?.onClick(view)
    }

    private fun loadHideSetting() {
        hideWhenFaceDetected.set(userPreferences.hideCameraViewerWhenFaceDetected())
    }

    private fun setFeedbackDrawerRestMode(dimmed: Boolean) {
        faceOverlay.setDimmed(dimmed)
    }

    override fun onRestModeChanged(enabled: Boolean) {
        setFeedbackDrawerRestMode(enabled)
    }

    fun release() {
        userPreferences.sharedPreferences().unregisterOnSharedPreferenceChangeListener(this)
        restMode.removeListener(this)
    }

    /**
     * Handles tap input.
     */
    fun handleClick(x: Int, y: Int): Int {
        return ViewTouchHelper.tapAt(x, y, this)
    }

    /**
     * Indicates touch-based interaction has been detected.
     */
    fun setPointerPosition(x: Int, y: Int) {
        if (ViewTouchHelper.isPointInView(x, y, surfaceView)) {
            // A touch on the preview counts as a lost face, so a hidden viewer slides back and a
            // pending hide restarts its count.
            handler.post { hideAnimatorTick() }
        }
    }

    fun invalidateOverlay() {
        faceOverlay.postInvalidate()
    }

    /**
     * Returns `true` if the tap falls on the preview window.
     */
    fun contains(x: Int, y: Int): Boolean {
        // A local copy lets the null check and the use see the same value.
        val surfaceView = this.surfaceView
        return surfaceView != null && ViewTouchHelper.isPointInView(x, y, surfaceView)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        Log.d("CameraViewerView", "onLayout: $changed, $l, $t, $r, $b")

        // Use the cutout top inset to add padding to the top of this view to ensure it's below the cutout.
        setPadding(0, displayCutout.cutoutTopInset, 0, 0)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // key can be null; the literal-first comparison is then simply false.
        if ("hide_camera_viewer_when_face_detected" == key) {
            loadHideSetting()
        }
    }

    /**
     * Returns `true` if the feature to hide when face detected is enabled.
     */
    fun isHideWhenFaceDetected(): Boolean {
        return hideWhenFaceDetected.get()
    }

    /**
     * Reloads the latest hide setting value.
     */
    fun reloadHideSetting() {
        loadHideSetting()
    }

    override fun setCameraSurface(surface: SurfaceView) {
        // Both old views go so the overlay is re-added above the new surface.
        if (surfaceView != null) {
            removeView(faceOverlay)
            removeView(surfaceView)
        }
        this.surfaceView = surface
        surface.id = generateViewId()
        surface.setOnClickListener { view -> this.onSurfaceClick(view) }
        // A fresh animator starts VISIBLE. Travel is surface height minus margin, e.g. 75 - 10 =
        // 65 px, leaving a strip on screen when hidden.
        hideAnimator = HideAnimator(this, surfaceHeight - marginPx, hideWhenFaceDetected)

        val params = LayoutParams(surfaceWidth, surfaceHeight)
        params.addRule(CENTER_HORIZONTAL)
        surface.layoutParams = params
        // Order matters: the overlay is added last so it draws over the surface.
        addView(surfaceView)
        addView(faceOverlay)
    }

    /**
     * Sets whether to hide the viewer preview when a face is detected.
     */
    fun setHideCameraViewerWhenFaceDetected(hide: Boolean) {
        hideWhenFaceDetected.set(hide)
    }

    // Click listeners are forwarded from the camera surface instead of being set on this view.
    public override fun setOnClickListener(listener: OnClickListener?) {
        this.clickListener = listener
    }

    /** View that draws the face detection overlay.  */
    private inner class FaceOverlayView(context: Context, private val model: FaceDetectionModel) : View(context) {

        private val paint: Paint = Paint()
        /**
         * The stroke is centred on the rectangle edge. With marginPx 10 the frame extends 5 px
         * past the surface, and the overlay is sized to match.
         */
        private val halfStroke = marginPx / 2f
        private var leftEyeTime: Long = 0
        private var rightEyeTime: Long = 0

        private var dimmed = false

        init {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = marginPx.toFloat()
        }

        /**
         * This runs on every redraw and drives HideAnimator, so the hide timing advances only as
         * the overlay is invalidated. Style and colour are set again each time because dimming and
         * eye drawing leave the shared paint in FILL.
         */
        private fun drawOverlay(canvas: Canvas) {
            // These literals exceed Int range as Long; toInt keeps the ARGB bits.
            val faceColor = 0xFF269B17.toInt()
            val errorColor = 0xFFCC0A0A.toInt()

            when (model.faceState()) {
                FaceState.FACE_DETECTED -> {
                    paint.color = faceColor
                    hideAnimator?.onFaceDetected()
                }
                FaceState.FACE_FADING_OUT -> {
                    // The face is fading out; the throttle decides which colour is shown.
                    paint.color = if (debouncer.isReady()) errorColor else faceColor
                    hideAnimator?.onFaceDetected()
                }
                FaceState.FACE_DETECTION_TIMED_OUT,
                FaceState.FACE_NOT_DETECTED -> {
                    // No face has been detected.
                    hideAnimator?.onFaceLost()
                    paint.color = errorColor
                }
            }

            // Draw a rectangle around the viewport marking the bounds of the face detection model.
            paint.style = Paint.Style.STROKE
            canvas.drawRect(0f, 0f, overlayRight, overlayBottom, paint)
            if (dimmed) {
                // The viewer is in 'rest mode'. Dim the viewer image.
                paint.style = Paint.Style.FILL
                paint.color = 0x80FFFFFF.toInt() // a translucent white
                canvas.drawRect(0f, 0f, overlayRight, overlayBottom, paint)
            }

            // If in debug mode lets draw the pupils and eye location.
            if (model.isDebugMode()) {
                drawEyes(canvas)
            }
        }

        private val overlayBottom: Float
            get() = surfaceHeight + halfStroke

        private val overlayRight: Float
            get() = surfaceWidth + halfStroke

        private fun drawEyes(canvas: Canvas) {
            val currentTimeMillis = System.currentTimeMillis()
            // Maps model image coordinates to surface pixels, e.g. 100 px over a 320 px image
            // gives 0.3125.
            val widthScale = (surfaceWidth.toFloat()) / model.imageSize().x
            val heightScale = surfaceHeight.toFloat() / model.imageSize().y

            // Eye color is varied when eyes open and close.
            //   Yellow: the eye just opened, shown for one second even if the eye closed again.
            //   Red: the eye is closed.
            // We maintain a time-stamp and show yellow for one second.
            if (model.leftEyeOpened()) {
                // Timestamps start at 0, so no yellow shows until an eye is first seen open.
                leftEyeTime = currentTimeMillis
            }
            if (model.rightEyeOpened()) {
                rightEyeTime = currentTimeMillis
            }

            // Yellow wins over red. An eye opened at 10000 ms stays yellow until 10999 ms, and an
            // eye in neither state draws nothing.
            if (leftEyeTime + 1000 > currentTimeMillis) {
                // Left eye just opened for the last 1 second, display double-large yellow circle
                paint.style = Paint.Style.FILL
                paint.color = Color.YELLOW
                val pupil: PointF = model.leftEye
                canvas.drawCircle(pupil.x * widthScale, pupil.y * heightScale, 12f, paint)
            } else if (model.isLeftEyeClosed()) {
                paint.style = Paint.Style.FILL
                paint.color = Color.RED
                val pupil: PointF = model.leftEye
                canvas.drawCircle(pupil.x * widthScale, pupil.y * heightScale, 6f, paint)
            }
            if (rightEyeTime + 1000 > currentTimeMillis) {
                // Right eye just opened for the last 1 second, display double-large yellow circle
                paint.style = Paint.Style.FILL
                paint.color = Color.YELLOW
                val pupil: PointF = model.rightEye
                canvas.drawCircle(pupil.x * widthScale, pupil.y * heightScale, 12f, paint)
            } else if (model.isRightEyeClosed()) {
                paint.style = Paint.Style.FILL
                paint.color = Color.RED
                val pupil: PointF = model.rightEye
                canvas.drawCircle(pupil.x * widthScale, pupil.y * heightScale, 6f, paint)
            }
        }

        /** Sets whether the face overlay should render in rest mode.  */
        fun setDimmed(dimmed: Boolean) {
            this.dimmed = dimmed
        }

        public override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Nothing to frame until setCameraSurface has run.
            if (surfaceView != null) {
                drawOverlay(canvas)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Parent specs are ignored so the stroke overhang is never clipped.
            setMeasuredDimension(overlayRight.toInt(), overlayBottom.toInt())
        }
    }

    /**
     * Provides logic to animate show/hide of this view when the 'Hide the viewer when a face is
     * detected' is enabled in settings.
     */
    private class HideAnimator(view: View, travel: Int, private val hideCameraViewerWhenFaceDetected: AtomicBoolean) {

        companion object {
            private const val HIDE_ANIM_DURATION = 3000L
            private const val SHOW_ANIM_DURATION = 1000L
            private const val HIDE_THRESHOLD: Long = 5000
        }

        private enum class VisibilityState {
            VISIBLE,

            // Don't hide until the face has been present for a minimum time period (see [HIDE_THRESHOLD]).
            WAITING_TO_HIDE,

            // Happens when the face is lost while the view is hidden or being hidden.
            ANIMATING_SHOW,

            // Happens when the face has been present long enough and the view is being hidden.
            ANIMATING_HIDE,

            // The animation has completed and the view is fully hidden.
            HIDDEN
        }

        /**
         * The hide animation gives only an end value, so it starts from the view's current y.
         */
        private val hideAnimator: ObjectAnimator
        private val showAnimator: ObjectAnimator
        private var state = VisibilityState.VISIBLE
        /**
         * The time the face was first seen while visible; the 5-second hide count runs from here.
         */
        private var visibleSince: Long = 0

        private fun showNow() {
            // Only a hidden or hiding view slides back; one still fully visible (waiting to hide)
            // or already sliding back is left where it is.
            if (state == VisibilityState.ANIMATING_HIDE || state == VisibilityState.HIDDEN) {
                // cancel() also fires onAnimationEnd and sets HIDDEN, so the assignment after it
                // must come last to win.
                hideAnimator.cancel()
                showAnimator.start()
            }
            state = VisibilityState.VISIBLE
        }

        init {
            val pathInterpolator = PathInterpolator(0.25f, 0.75f)
            hideAnimator = ObjectAnimator.ofFloat(view, "y", -travel.toFloat())
            hideAnimator.setDuration(HIDE_ANIM_DURATION)
            hideAnimator.setInterpolator(pathInterpolator)
            hideAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    state = VisibilityState.HIDDEN
                }
            })
            showAnimator = ObjectAnimator.ofFloat(view, "y", -travel.toFloat(), 0f)
            showAnimator.setDuration(SHOW_ANIM_DURATION)
            showAnimator.interpolator = pathInterpolator
            showAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    state = VisibilityState.VISIBLE
                }
            })
        }

        /**
         * Called when a face has been detected in the current image frame. May be hidden or visible
         * based on how long the face has been detected for.
         */
        fun onFaceDetected() {
            if (hideCameraViewerWhenFaceDetected.get()) {
                when (state) {
                    VisibilityState.VISIBLE -> {
                        visibleSince = System.currentTimeMillis()
                        state = VisibilityState.WAITING_TO_HIDE
                    }

                    // Example: first seen at 1000 ms, the hide starts on the first detected frame
                    // at or after 6000 ms.
                    VisibilityState.WAITING_TO_HIDE -> if (System.currentTimeMillis() - visibleSince >= HIDE_THRESHOLD) {
                        // Hide once the face has been present for 5 seconds or more.
                        hideAnimator.start()
                        state = VisibilityState.ANIMATING_HIDE
                    }

                    else -> {}
                }
            } else {
                showNow()
            }
        }

        /**
         * Called when no face has been found in the current image frame.
         */
        fun onFaceLost() {
            if (hideCameraViewerWhenFaceDetected.get()) {
                when (state) {
                    VisibilityState.VISIBLE -> visibleSince = System.currentTimeMillis()
                    // A single lost frame resets the wait, so the 5-second count restarts.
                    VisibilityState.WAITING_TO_HIDE -> state = VisibilityState.VISIBLE
                    VisibilityState.ANIMATING_HIDE, VisibilityState.HIDDEN -> {
                        // As in showNow, cancel() sets HIDDEN through the end listener, so
                        // ANIMATING_SHOW must be assigned afterwards.
                        hideAnimator.cancel()
                        showAnimator.start()
                        state = VisibilityState.ANIMATING_SHOW
                    }

                    else -> {}
                }
            } else {
                showNow()
            }
        }
    }
}
