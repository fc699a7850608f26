/*
 * Runs the face-tracking pipeline on each camera frame inside a five-state lifecycle: DISABLED,
 * INITIALIZED, RUNNING, STANDBY and PAUSED. The constructor pulls collaborators from the
 * snapshot's Hilt component, builds the overlay and preview view, and ends INITIALIZED. start()
 * registers the preview and this frame listener, then starts the camera. Each processed frame
 * feeds the face model and reaches subclasses through onMotion. A face timeout or a returning face
 * posts a standby or resume to the main looper. The screen-state monitor stops and rebuilds the
 * engine through updateState, and destroy() leaves DISABLED, where lifecycle calls are only logged
 * or ignored.
 */
package app.engine

import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import appstate.AppState
import app.camera.view.CameraPreviewView
import app.components.CoreComponent
import app.state.ObserveAppState
import camera.CameraService
import camera.CameraSurfaceListener
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.engine.vision.VisionPipeline
import app.util2.DisplayCutoutHelper
import app.util2.ResultCallback
import dagger.hilt.EntryPoints
import events.EventRegistrar
import events.MakeClickCommand
import events.PointerClickCommand
import facedetect.FaceFrameProcessor
import frames.FrameProcessor
import notification.LastMotionHolder
import input.ScreenStateMonitor
import org.opencv.core.Mat
import overlay.AccessibilityWindowManager
import overlay.OverlayContainerView
import overlay.OverlayManager
import camera.UserPreferences
import toast.ToastHelper
import detection.FaceDetectionModel
import detection.RestModeController

/**
 * Processes camera frames to track the face and reports the detected
 * motion to subclasses.
 */
abstract class PointerEngine(
    private val restMode: RestModeController,
    observeAppState: ObserveAppState,
    private val userPreferences: UserPreferences
) : CameraService.Listener, FrameProcessor {

    /**
     * Built in init and placed in cameraOverlay; start() also hands it to the camera service as
     * the surface listener.
     */
    protected val pointerView: CameraPreviewView

    /**
     * Each hook runs before the state field changes. onPause comes from pause(), onResume from
     * resume(), onStart from start() when leaving INITIALIZED, and onStop from destroy() after
     * stop().
     */
    protected abstract fun onPause()
    protected abstract fun onResume()
    protected abstract fun onStandby()
    protected abstract fun onStart()
    protected abstract fun onStop()

    /**
     * Called by `PointerEngine.stop`.
     */
    protected abstract fun onRelease()

    /**
     * Called for every processed frame with the detected motion
     */
    protected abstract fun onMotion(
        motionVector: PointF,
        faceDetected: Boolean,
        state: Int
    )

    /**
     * Read once at construction; init throws if it is null or has no service.
     */
    private val accessibilityEnvironment = observeAppState.observe().value
    /**
     * Standby and resume transitions triggered by frames are posted here so they run on the main
     * looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val screenStateMonitor: ScreenStateMonitor
    private val lastMotionHolder: LastMotionHolder
    private val appState: AppState
    private val crashLogger: ResultCallback
    private val windowManager: AccessibilityWindowManager
    private val faceDetectionState: FaceDetectionModel
    private val faceFrameProcessor: FaceFrameProcessor
    private val displayCutoutHelper: DisplayCutoutHelper
    private val cameraService: CameraService
    private val overlayManager: OverlayManager
    private val cameraOverlay: OverlayContainerView

    /**
     * State recorded when the monitor goes inactive, which updateState uses to rebuild it on
     * reactivation.
     */
    private var previousState: Int

    /**
     * Volatile because transitions run via mainHandler while processFrame reads the field on
     * whatever thread delivers frames.
     */
    @Volatile
    var state: Int
        private set

    /**
     * Reused for every frame; processFrame refills inParams and reads outParams after the pipeline
     * call.
     */
    private val inParams = VisionPipeline.InParams()
    private val outParams = VisionPipeline.OutParams()


    /**
     * Monitor callback. When it goes inactive the state is saved and the engine stopped, except
     * in STANDBY, which keeps the camera running. When active again the saved state is rebuilt:
     * stop() left INITIALIZED, so PAUSED needs start() then pause(). A saved INITIALIZED restarts
     * nothing.
     */
    private fun updateState() {
        // After destroy() the monitor's callbacks are ignored entirely.
        if (state == STATE_DISABLED) return

        if (screenStateMonitor.isActive) {
            when (previousState) {
                STATE_RUNNING, STATE_STANDBY -> start()
                STATE_PAUSED -> {
                    start()
                    pause()
                }
            }
        } else {
            // Overwritten on every inactive callback. Example: RUNNING goes inactive, the engine
            // stops to INITIALIZED, and a second inactive callback then records INITIALIZED, so
            // reactivation starts nothing.
            previousState = state
            // A saved STANDBY is not stopped, so frames keep arriving and a returning face can
            // resume the engine.
            if (previousState != STATE_STANDBY) {
                stop()
            }
        }
    }

    /**
     * Posted from processFrame on face-detection timeout. Only RUNNING and PAUSED move to
     * STANDBY; INITIALIZED and STANDBY are ignored.
     */
    private fun standby() {
        // PAUSED can also reach STANDBY here: a standby posted while RUNNING still applies if
        // pause() ran before the post was handled.
        when (state) {
            STATE_DISABLED -> {
                Log.e(TAG, "Attempt to standby DISABLED engine")
                crashLogger.onError(IllegalStateException("Attempt to standby DISABLED engine"))
            }
            STATE_RUNNING, STATE_PAUSED -> {
                // Without a service nothing changes, not even the screen monitor.
                val service = accessibilityEnvironment?.service ?: return
                // Unlike stop(), the screen monitor stays enabled and the camera keeps running.
                screenStateMonitor.stop()
                screenStateMonitor.setEnabled(true)
                // The toast text is formatted with the device name from user preferences.
                ToastHelper.showToast(
                    service,
                    service.resources.getString(R.string.service_toast_pointer_stopped_toast)
                        .format(userPreferences.deviceName)
                )
                onStandby()
                state = STATE_STANDBY
            }
        }
    }

    /**
     * Pause pointer detection
     */
    fun pause() {
        // STANDBY may be paused too; INITIALIZED and PAUSED fall through silently.
        when (state) {
            STATE_DISABLED -> {
                Log.e(TAG, "Attempt to pause DISABLED engine")
                crashLogger.onError(IllegalStateException("Attempt to pause DISABLED engine"))
            }
            STATE_RUNNING, STATE_STANDBY -> {
                // Neither the camera nor the monitor's enabled flag is touched, so processFrame
                // still runs the pipeline and calls onMotion with state PAUSED.
                screenStateMonitor.stop()
                onPause()
                state = STATE_PAUSED
            }
        }
    }

    /**
     * Subclass helper that only reloads the preview's hide setting; it changes no state.
     */
    protected fun pauseView() {
        pointerView.reloadHideSetting()
    }

    /**
     * Resume pointer detection
     */
    fun resume() {
        // RUNNING and INITIALIZED are ignored without a log, so resume() never brings back an
        // engine that stop() left INITIALIZED.
        when (state) {
            STATE_DISABLED -> {
                Log.e(TAG, "Attempt to resume DISABLED engine")
                crashLogger.onError(IllegalStateException("Attempt to resume DISABLED engine"))
            }
            STATE_STANDBY, STATE_PAUSED -> {
                // With no service the toast is skipped, but the transition below still happens.
                accessibilityEnvironment?.service?.let { service ->
                    ToastHelper.showToast(
                        service,
                        service.getString(R.string.service_toast_pointer_started, service.getString(R.string.app_name))
                    )
                }
                onResume()
                screenStateMonitor.start()
                screenStateMonitor.setEnabled(true)
                cameraOverlay.requestLayout()

                state = STATE_RUNNING
            }
        }
    }

    fun setHideCameraViewer(hideCameraViewer: Boolean) {
        pointerView.setHideCameraViewerWhenFaceDetected(hideCameraViewer)
    }

    /**
     * Start engine
     */
    fun start() {
        // A repeated start() is only logged. STANDBY and PAUSED are handed to resume().
        when (state) {
            STATE_DISABLED -> {
                Log.e(TAG, "Attempt to start DISABLED engine")
                crashLogger.onError(IllegalStateException("Attempt to start DISABLED engine"))
            }
            STATE_RUNNING -> Log.i(TAG, "Attempt to start already running engine: ignored")
            STATE_INITIALIZED -> {
                EventRegistrar.getInstance().post(MakeClickCommand())
                onStart()
                screenStateMonitor.start()
                screenStateMonitor.setEnabled(true)
                cameraOverlay.requestLayout()
                cameraOverlay.visibility = View.VISIBLE
                overlayManager.bottomFrame.visibility = View.VISIBLE
                // State becomes RUNNING before the camera starts, so the first frames are
                // processed rather than passed through.
                state = STATE_RUNNING

                // Listeners are added before cameraService.start() so they are in place when
                // frames begin.
                cameraService.setSurfaceListener(pointerView)
                cameraService.addFrameListener(this)
                cameraService.start()
                faceDetectionState.start()

                // The AppState flag is set on a later main-looper turn, so it briefly lags the
                // state field.
                mainHandler.post { markEngineRunning() }
            }
            STATE_STANDBY, STATE_PAUSED -> resume()
        }
    }

    /**
     * Stop engine
     */
    fun stop() {
        // INITIALIZED is ignored silently.
        when (state) {
            STATE_DISABLED -> {
                Log.e(TAG, "Attempt to stop DISABLED engine")
                crashLogger.onError(IllegalStateException("Attempt to stop DISABLED engine"))
            }
            STATE_RUNNING, STATE_STANDBY, STATE_PAUSED -> {
                // Camera stops first; the overlay is hidden and the screen monitor disabled before
                // onRelease() runs.
                cameraService.stop()
                cameraOverlay.visibility = View.INVISIBLE
                overlayManager.bottomFrame.visibility = View.INVISIBLE
                screenStateMonitor.stop()
                screenStateMonitor.setEnabled(false)
                onRelease()
                // stop() ends in INITIALIZED, not DISABLED, so start() can run the full start path
                // again; only destroy() disables.
                state = STATE_INITIALIZED
                // Cleared synchronously, unlike the posted set in start().
                appState.setEngineRunning(false)
            }
        }
    }

    /**
     * Destroy engine
     */
    fun destroy() {
        // Repeat calls return here, so the teardown below runs at most once.
        if (state == STATE_DISABLED) {
            return
        }

        // stop() releases the camera and the monitor first; onStop() then lets the subclass clean
        // up before the shared views and the overlay manager are released.
        stop()
        onStop()

        lastMotionHolder.release()
        pointerView.release()
        cameraOverlay.clear()
        overlayManager.destroy()
        windowManager.removeAll()
        screenStateMonitor.destroy()
        // faceFrameProcessor is released only after the state becomes DISABLED, so a frame whose
        // state check runs from here on returns early without touching it.
        state = STATE_DISABLED

        faceFrameProcessor.release()
    }

    /**
     * The same view that start() gives to the camera service.
     */
    val surfaceListener: CameraSurfaceListener
        get() = pointerView

    fun getCameraOverlay(): OverlayContainerView {
        return cameraOverlay
    }

    protected fun getRestMode(): RestModeController {
        return restMode
    }

    val isHideCameraViewer: Boolean
        get() = pointerView.isHideWhenFaceDetected()

    val runningTime: Long
        get() {
            // Example: a face-model start time 1000 ms before now gives 1000, while DISABLED or
            // INITIALIZED give 0 whatever the start time.
            if (state == STATE_DISABLED || state == STATE_INITIALIZED) return 0
            return System.currentTimeMillis() - faceDetectionState.startTime
        }

    override fun processFrame(rgba: Mat): Mat {
        // Frames pass through untouched before start() and after stop() or destroy(); PAUSED and
        // STANDBY still run the full pipeline.
        if (state == STATE_DISABLED || state == STATE_INITIALIZED) {
            return rgba
        }

        // Detect face features
        inParams.enableFaceDetection = true
        // The pipeline and drawCross work on the Mat through its native address, so the returned
        // rgba carries the drawn cross.
        inParams.imagePtr = rgba.nativeObjAddr
        VisionPipeline.processFrame(inParams, outParams)

        if (faceDetectionState.isDetectionEnabled) {
            faceFrameProcessor.processFrame(rgba)
        }

        // The cross centre is the face area's midpoint, for example left 100 and width 50 give x
        // 125. It is drawn on every frame, even when no face was found.
        VisionPipeline.drawCross(
            inParams.imagePtr,
            outParams.faceArea.left + outParams.faceArea.width() / 2,
            outParams.faceArea.top + outParams.faceArea.height() / 2,
            SIZE_FACE_AREA_RECT, SIZE_FACE_AREA_RECT,
            Color.BLUE
        )

        if (outParams.faceDetected) {
            faceDetectionState.onFaceDetected()
        }

        faceDetectionState.setFrameSize(rgba.width(), rgba.height())
        faceDetectionState.setFaceArea(outParams.faceArea)

        // The motion vector is stored before subclasses see it, and onMotion also receives the
        // current state.
        lastMotionHolder.update(outParams.motionVector)
        onMotion(outParams.motionVector, outParams.faceDetected, state)

        // In STANDBY a detected face posts resume() and then sleeps 100 ms on this thread,
        // delaying the next frame; with no face, the monitor is reset while it is inactive.
        if (state == STATE_STANDBY) {
            if (outParams.faceDetected) {
                mainHandler.post { resumeFromHandler() }
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    // Ignore
                }
            } else if (!screenStateMonitor.isActive) {
                screenStateMonitor.reset()
            }
        } else if (state == STATE_RUNNING && faceDetectionState.state == FaceDetectionModel.FaceState.FACE_DETECTION_TIMED_OUT) {
            // Posted on each timed-out frame; standby() ignores STANDBY, so only the first post
            // changes state.
            mainHandler.post { standbyFromHandler() }
        }

        pointerView.invalidateOverlay()

        return rgba
    }

    /**
     * Determines if engine is running or not
     * @return true if running, false otherwise
     */
    val isRunning: Boolean
        get() = state == STATE_RUNNING

    private fun markEngineRunning() {
        appState.setEngineRunning(true)
    }

    /**
     * The clicked view is not used; every click on the preview posts the same command.
     */
    private fun onPointerClick(v: View) {
        EventRegistrar.getInstance().post(PointerClickCommand())
    }

    /**
     * Thin wrappers so lambdas posted to mainHandler call the lifecycle methods.
     */
    private fun resumeFromHandler() {
        resume()
    }

    private fun standbyFromHandler() {
        standby()
    }

    init {
        // !! throws if the environment snapshot was null. The lambda routes the monitor's callbacks
        // into updateState().
        screenStateMonitor = ScreenStateMonitor(accessibilityEnvironment!!.service) {
            updateState()
        }

        // obtain references
        val component = EntryPoints.get(accessibilityEnvironment.component, CoreComponent::class.java)
        // These fields must be set before the preview view below is built, since it takes
        // faceDetectionState and displayCutoutHelper.
        lastMotionHolder = component.lastMotionHolder
        appState = component.appState
        crashLogger = component.resultCallback
        windowManager = component.windowManager
        faceDetectionState = component.faceDetectionModel
        faceFrameProcessor = component.faceFrameProcessor
        displayCutoutHelper = component.displayCutoutHelper
        cameraService = component.cameraService

        // service!! throws if the snapshot has no service, matching EngineManager's refusal to
        // build an engine without one.
        overlayManager = OverlayManager(accessibilityEnvironment.service!!, true, false).apply {
            // The manager's own view stays hidden, while its bottom frame starts visible even
            // before start().
            overlayView.visibility = View.GONE
            bottomFrame.visibility = View.VISIBLE
        }

        cameraOverlay = OverlayContainerView(overlayManager).apply {
            // Stays invisible until start() shows it.
            visibility = View.INVISIBLE
        }

        pointerView = CameraPreviewView(
            accessibilityEnvironment.service!!,
            faceDetectionState,
            restMode,
            userPreferences,
            displayCutoutHelper
        ).apply {
            setOnClickListener { onPointerClick(it) }

            val rlParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }

            // z-order of the camera preview inside the overlay
            cameraOverlay.addOrderedWithParams(
                this,
                10,
                rlParams
            )
        }

        // previousState starts as INITIALIZED, so a monitor activation before any deactivation
        // starts nothing.
        lastMotionHolder.reset()
        state = STATE_INITIALIZED
        previousState = state
    }

    companion object {
        private val TAG = PointerEngine::class.java.simpleName

        /**
         * Values of the state field; processFrame and runningTime treat DISABLED and INITIALIZED
         * alike as not started.
         */
        private const val STATE_DISABLED = 0
        private const val STATE_INITIALIZED = 1
        private const val STATE_RUNNING = 2
        private const val STATE_STANDBY = 3
        private const val STATE_PAUSED = 4

        // Cross drawn at the center of the tracked face area
        private const val THICKNESS_FACE_AREA_RECT = 10
        /**
         * Used as both the width and the height of the face-centre cross.
         */
        private const val SIZE_FACE_AREA_RECT = 25
    }
}
