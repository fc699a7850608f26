/*
 * Ties the accessibility service lifecycle to the cursor engine and the camera. When a service
 * connects, onServiceConnected runs these checks in turn: an already-running session, gesture
 * capability, a recent crash and the service requisites. Each failed check ends in resetState and,
 * for most of them, in opening MainActivity. On success it marks the service enabled, shows the
 * foreground notification, replaces the engine and starts the engine and camera unless the cursor
 * was saved as stopped. Later starts and stops arrive from the activity, the wizard, the tip and
 * event bus commands, and all of them go through startFromActivity or stopAll. runState and
 * currentService are the state shared between connect, reset and reconnect.
 */
package com.zalnera.eviacam.init

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.WindowManager

import app.launch.RequisitesFactory
import app.launch2.MainActivityLauncher
import app.menu.gesture.EnableCommand
import app.menu.gesture.EnableRestModeCommand
import app.notification.ForegroundNotifier
import app.engine.EngineControl
import app.engine.EngineManager
import app.state.ObserveAppState
import app.util2.OverlayPermissionChecker
import app.util2.ResultCallback
import appstate.AppState
import camera.CameraService
import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.engine.vision.VisionPipeline
import crash.CrashDetector
import events.EventRegistrar
import service.ServiceCallbacks
import app.preferences.PreferencesCommon

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Entry point of the accessibility service. Manages the service life-cycle and its interaction
 * with other app components.
 */

class AppStartup(

    private val context: Context,

    private val preferencesCommon: PreferencesCommon,
    private val appState: AppState,
    private val mainActivityNavigation: MainActivityLauncher,
    private val permissions: OverlayPermissionChecker,
    private val requisitesFactory: RequisitesFactory,
    private val crashLogger: ResultCallback,

    private val cameraService: CameraService,

    private val notificationHelper: ForegroundNotifier,
    observeAppState: ObserveAppState

) : ServiceCallbacks, CameraService.Callbacks {

    /**
     * Declared before the init block, so it is built first and exists before any listener below
     * can call into this instance.
     */
    val engineController = EngineManager(
        context,
        this,
        crashLogger,
        observeAppState
    )

    /**
     * If the service enters in running state
     */
    private var runState: Int = RUNSTATE_IDLE

    /**
     * Holds the current connected service
     */
    private var currentService: AccessibilityServiceExt? = null

    /**
     * The event bus registration at the end is what lets startCommand and stopCommand receive
     * EnableCommand and EnableRestModeCommand.
     */
    init {
        // listen for camera service events
        cameraService.setListener(this)

        VisionPipeline.initialize(context)

        // App state tracker
        appState.addListener(
            object : AppState.AppStateListener {
                // Whenever app state reports the engine stopped, the camera is stopped too; a true
                // value does nothing here.
                override fun onEngineRunningChanged(isEngineRunning: Boolean) {
                    // stop camera service is cursor stopped
                    if (!isEngineRunning) cameraService.stop()
                }

                override fun onA11yServiceChanged(isA11yServiceAvailable: Boolean) {}
                override fun onMinimizedChanged(isMinimized: Boolean) {}
            }
        )

        // Register to receive event bus events
        EventRegistrar.getInstance().register(this)
    }

    /**
     * Tears down in this order: destroy the engine, go idle, remove the notification, disable the
     * service, clear the enabled flag and currentService. With null, the notification teardown and
     * disableSelf are skipped, but the engine and state are still reset.
     */
    private fun resetState(service: AccessibilityService?) {
        engineController.destroyEngine()
        runState = RUNSTATE_IDLE
        if (service != null) notificationHelper.tearDown(service)
        service?.disableSelf()
        appState.setA11yServiceEnabled(false)
        currentService = null
    }

    override fun onCameraAttached() {
        // nothing
    }

    /**
     * Losing the camera uses the same path as a user stop, so the cursor is also saved as stopped.
     */
    override fun onCameraDetached() {
        stopAll()
    }

    /**
     * Stop handler
     */
    override fun stopAll() {
        // An idle engine returns early, which leaves the saved cursor-stopped flag unchanged.
        if (engineController.isEngineIdle) return

        cameraService.stop()
        engineController.stopEngine()

        // persists the running state of the engine to reactivate the cursor when the app starts
        preferencesCommon.setCursorStopped(true)
    }

    /**
     * Start handler for the case the cursor was started from MainActivity
     */
    override fun startFromActivity() {
        Log.d(
            TAG,
            "startFromActivity"
        )
        // A refused start, either because the engine already runs or because requisites are unmet,
        // returns before the flag is cleared, so the saved state stays as it was.
        val engineRunning = engineController.isRunning()

        if (engineRunning)
            return

        if (!requisitesFactory.create().areAllRequisitesMet()) {
            return
        }

        // Clearing the flag makes the next service connection start the cursor on its own (see the
        // isCursorStopped check in onServiceConnected).
        preferencesCommon.setCursorStopped(false)

        engineController.startEngine()
        // The camera is started only after both the surface listener and the frame processor point
        // to the engine.
        cameraService.setSurfaceListener(engineController.surfaceListener)
        cameraService.setFrameProcessor(engineController)
        cameraService.start()
    }

    /**
     * If a different instance connects while running, an error is reported and resetState(null)
     * clears the old session, then setup goes on for the new instance. If the same instance
     * connects again, the error is reported but there is no return, so setup still runs again.
     */
    fun onServiceConnected(accessibilityService: AccessibilityServiceExt) {

        if (runState == RUNSTATE_RUNNING) {
            if (accessibilityService === currentService) {
                Log.e(
                    TAG,
                    "Accessibility service already running and same instance: ignore"
                )
                crashLogger.onResult(
                    "a11y_service_running_and_same_instance",
                    true
                )
                crashLogger.onError(IllegalStateException("Accessibility service already running and same instance: ignore"))
            } else {
                Log.e(
                    TAG,
                    "Accessibility service already running: restart core"
                )
                crashLogger.onError(IllegalStateException("Accessibility service already running: restart core"))
                resetState(null)
            }
        }

        // service lacks the gesture dispatch capability
        if ((accessibilityService.serviceInfo.capabilities and
                    AccessibilityServiceInfo.CAPABILITY_CAN_PERFORM_GESTURES) == 0
        ) {
            // A service without CAPABILITY_CAN_PERFORM_GESTURES is disabled. With overlay
            // permission, a non-cancelable dialog is shown and MainActivity opens only from its OK
            // button. Without it, MainActivity opens at once.
            resetState(accessibilityService)

            if (permissions.canDrawOverlays()) {
                // Alert the user
                val dialog = AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.service_dialog_eva_has_been_upgraded)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        mainActivityNavigation.startMainActivity(accessibilityService, true)
                    }
                    .create()
                // The application overlay type lets the dialog appear outside any activity, which
                // is why this branch first checks canDrawOverlays.
                dialog.window!!.setType(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                )
                dialog.show()
            } else {
                mainActivityNavigation.startMainActivity(accessibilityService, true)
            }
            return
        }

        // checks whether there was a crash on previous execution
        if (CrashDetector.hasRecentCrash(accessibilityService)) {
            Log.w(
                TAG,
                "recent crash detected: initialization aborted"
            )
            // The crash record is cleared before the reset, so this connection is aborted but the
            // next one can go ahead.
            CrashDetector.clearCrash(accessibilityService)
            resetState(accessibilityService)
            return
        }

        // From this point, service can be considered started
        currentService = accessibilityService


        // Unmet service requisites disable the service and open MainActivity with true, like the
        // other failure paths. A full setup ends with false instead.
        with(requisitesFactory.create()) {
            if (!areServiceRequisitesMet()) {
                resetState(accessibilityService)
                mainActivityNavigation.startMainActivity(accessibilityService, true)
                return
            }
        }

        // The service is published as enabled and the notification shown before the engine is
        // replaced.
        appState.setA11yServiceEnabled(true)

        // Notification
        notificationHelper.createChannel(accessibilityService)
        notificationHelper.showNotification(accessibilityService)

        // create cursor
        engineController.replaceEngine()

        // Set only after replaceEngine, so from here a new connection is treated as a restart.
        runState = RUNSTATE_RUNNING

        // The saved flag decides the auto start: stopAll sets it to true and startFromActivity
        // sets it to false. A user stop therefore lasts across service restarts, while reset()
        // writes nothing.
        if (!preferencesCommon.isCursorStopped()) {
            // user have cursor activated
            engineController.startEngine()
            cameraService.setSurfaceListener(engineController.surfaceListener)
            cameraService.setFrameProcessor(engineController)
            cameraService.start()
        }

        mainActivityNavigation.startMainActivity(accessibilityService, false)
    }

    /**
     * Disconnecting disables the service and clears all engine and run state through the same
     * teardown as a failed connect.
     */
    fun onServiceDisconnected(accessibilityService: AccessibilityService) {
        resetState(accessibilityService)
    }

    /**
     * Gives callers only the EngineControl view of the manager.
     */
    val engine: EngineControl
        get() = engineController

    /**
     * Stops the pointer without recording it as stopped by the user, so the wizard starts from a
     * still pointer.
     */
    fun reset() {
        if (engineController.isEngineIdle) return
        // The camera stops before the engine, in the same order as stopAll.
        cameraService.stop()
        engineController.stopEngine()
    }

    /**
     * Entering the wizard stops the pointer.
     */
    fun confirmWizardEntry() = stopAll()

    /**
     * The how-to-click tip comes before the first start, so dismissing it starts the pointer.
     */
    fun onHowToClickTipDismissed() = startFromActivity()

    /**
     * Public aliases, so every caller passes the same running and requisites guards.
     */
    fun start() = startFromActivity()

    fun stop() = stopAll()

    /**
     * Delivered on the main thread, because the init block registered this instance with the event
     * bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startCommand(command: EnableCommand) = startFromActivity()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopCommand(command: EnableRestModeCommand) = stopAll()

    companion object {
        private val TAG: String = AppStartup::class.java.simpleName

        // These two values are the only ones ever assigned to runState.
        private const val RUNSTATE_IDLE = 0
        private const val RUNSTATE_RUNNING = 1

    }
}
