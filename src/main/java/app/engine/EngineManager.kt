/*
 * Holds at most one engine in a nullable field. startEngine fetches it from the Hilt component of
 * the current app-state snapshot and starts it; stopEngine and destroyEngine tear it down. The
 * EngineControl members and the camera frame callback forward through null-safe calls, so with no
 * engine, setters are no-ops and processFrame returns its input. Misuse, such as starting without
 * a service or stopping with no engine, is reported through the crash logger rather than thrown.
 * AppState's running flag is set by startEngine and cleared by stopEngine only.
 */
package app.engine

import android.content.Context
import android.graphics.Rect
import android.view.View
import app.accessibility.mode.ActionMenuListener
import app.accessibility.mode.AccessibilityModeEngine
import app.accessibility.mode.EngineMemento
import app.accessibility.mode.MotionEventListener
import app.components.CoreComponent
import app.state.ObserveAppState
import appstate.AppState
import camera.CameraService
import camera.CameraSurfaceListener
import com.zalnera.eviacam.init.AppStartup
import app.util2.ResultCallback
import dagger.hilt.EntryPoints
import app.menu.MenuView.MenuType
import org.opencv.core.Mat
import overlay.OverlayContainerView

class EngineManager(
    private val context: Context,
    private val appStartup: AppStartup,
    private val crashLogger: ResultCallback,
    private val observeAppState: ObserveAppState
) : EngineControl, CameraService.Listener {

    /**
     * Null until startEngine succeeds, and again after stopEngine or destroyEngine; every
     * forwarding member checks it first.
     */
    private var engine: AccessibilityModeEngine? = null

    /**
     * Unlike stopEngine, this is silent when there is no engine and leaves AppState's running flag
     * untouched.
     */
    fun destroyEngine() {
        engine?.destroy()
        engine = null
    }

    /**
     * Null whenever no engine exists, so the camera side must cope with a missing surface
     * listener.
     */
    val surfaceListener: CameraSurfaceListener?
        get() = engine?.surfaceListener

    /**
     * Destroys an already existing engine and reports it
     */
    fun replaceEngine() {
        // Only the destroy and the report happen here; the engine reference is left as it is until
        // something reassigns it.
        engine?.apply {
            destroy()
            crashLogger.onError(IllegalStateException("init engine while existing one already exist: ignored"))
        }
    }

    /**
     * True with no engine or with state 1; every other state, including 0, counts as not idle.
     */
    val isEngineIdle: Boolean
        get() = engine == null || engine?.state == 1

    override fun getMemento(): EngineMemento? = engine?.saveMemento()

    override fun setSupportedActionsFilter(supportedActions: Int) {
        engine?.apply {
            setSupportedActionsFilter(supportedActions)
        }
    }

    override fun enableScrollButtons() {
        engine?.apply {
            enableScrollButtons()
        }
    }

    override fun removeEngineListener(actionMenuListener: ActionMenuListener) {
        engine?.apply {
            removeActionMenuListener(actionMenuListener)
        }
    }

    override fun setClipRect(rect: Rect) {
        engine?.apply {
            setClipRect(rect)
        }
    }

    override fun addMotionListener(mouseEventListener: MotionEventListener) {
        engine?.apply {
            addMouseEventListener(mouseEventListener)
        }
    }

    override fun disableScrollButtons() {
        engine?.apply {
            disableScrollButtons()
        }
    }

    override fun disablePointerMenu() {
        engine?.apply {
            disablePointerMenu()
        }
    }

    override fun removeMotionListener(mouseEventListener: MotionEventListener) {
        engine?.apply {
            removeMouseEventListener(mouseEventListener)
        }
    }

    override fun isRunning(): Boolean = engine?.state == 2

    override fun getMenuButton(menuKey: String): View? = engine?.findMenuView(menuKey)

    /**
     * False for a missing engine or one in state 0, true for every other state.
     */
    override fun hasEngine(): Boolean = !(engine == null || engine?.state == 0)

    override fun setHideCameraViewer(hideCameraViewer: Boolean) {
        engine?.apply {
            setHideCameraViewer(hideCameraViewer)
        }
    }

    override fun getScrollButtonsView(): View? = engine?.scrollButtonsView

    override fun setNodeClassNameFilter(nodeClassName: String?) {
        engine?.apply {
            setNodeClassNameFilter(nodeClassName)
        }
    }

    override fun setMenuType(menuType: MenuType) {
        engine?.apply {
            setMenuType(menuType)
        }
    }

    override fun getCameraOverlay(): OverlayContainerView? = engine?.getCameraOverlay()

    override fun restoreMemento(engineMemento: EngineMemento) {
        engine?.apply {
            restoreMemento(engineMemento)
        }
    }

    override fun addEngineListener(actionMenuListener: ActionMenuListener) {
        engine?.apply {
            addActionMenuListener(actionMenuListener)
        }
    }

    override fun resetAll() {
        engine?.apply {
            resetAll()
        }
    }

    override fun hideMenu() {
        engine?.apply {
            hideMenu()
        }
    }

    override fun disablePointer() {
        engine?.apply {
            disablePointer()
        }
    }

    override fun getRunningTime(): Long = engine?.runningTime ?: 0

    override fun disableClick() {
        engine?.disableClick()
    }

    /**
     * With no engine, the same Mat is returned untouched, so the frame callback always yields a
     * frame.
     */
    override fun processFrame(rgba: Mat): Mat = engine?.processFrame(rgba) ?: rgba

    override fun start() {
        // Delegates to AppStartup; engines are built only by startEngine().
        appStartup.startFromActivity()
    }

    override fun stop() {
        appStartup.stopAll()
    }

    /**
     * Start engine
     */
    fun startEngine() {
        // Reads the snapshot once; the value itself may be null.
        val serviceEnvironment = observeAppState.observe().value

        // The safe call covers both a null snapshot and a null service, and in either case no
        // engine is built.
        if (serviceEnvironment?.service == null) {
            crashLogger.onError(IllegalStateException("trying to start non-initialized engine"))
            return
        }

        // Initialize
        engine = EntryPoints.get(
            serviceEnvironment.component,
            CoreComponent::class.java
        ).accessibilityModeEngine
        // Any engine already held is overwritten here without being destroyed; replaceEngine or
        // stopEngine deal with an existing one.
        engine!!.start()

        // The flag is set only after start() returns, so if start throws the flag keeps its old
        // value.
        AppState.getInstance(context).setEngineRunning(true)
    }

    fun stopEngine() {
        // A stop with no engine is reported, and AppState is left unchanged.
        if (engine == null) {
            crashLogger.onError(IllegalStateException("trying to stop non-initialized engine"))
            return
        }
        // destroy() runs before the field is cleared, so later forwarding calls see null and
        // become no-ops.
        engine!!.destroy()
        engine = null

        AppState.getInstance(context).setEngineRunning(false)
    }

}
