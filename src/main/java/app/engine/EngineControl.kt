package app.engine

import android.graphics.Rect
import android.view.View
import app.accessibility.mode.ActionMenuListener
import app.accessibility.mode.EngineMemento
import app.accessibility.mode.MotionEventListener
import app.menu.MenuView.MenuType
import overlay.OverlayContainerView

/**
 * Engine facade. In EngineManager, calls made while no engine exists do nothing or return null,
 * false or 0.
 */
interface EngineControl {
    fun addEngineListener(actionMenuListener: ActionMenuListener)

    fun removeMotionListener(noOpMouseEventListener: MotionEventListener)

    fun pauseEngine()

    fun isRunning(): Boolean

    fun getCameraOverlay(): OverlayContainerView?

    fun getMenuButton(menuOpenButtonKey: String): View?

    fun getMenuView(): View?

    fun setHideCameraViewer(b: Boolean)

    /**
     * In EngineManager these go to the startup agent; engine creation is separate.
     */
    fun start()

    fun stop()

    fun setMenuOpenButtonKey(nodeClassName: String?)

    fun setMenuType(scrollButtons: MenuType)

    fun unlock()

    fun lock()

    fun getMemento(): EngineMemento?

    fun restoreMemento(engineMemento: EngineMemento)

    fun resetMenu()

    fun hasEngine(): Boolean

    fun clearFaceTracking()

    fun setCursorSpeed(position: Int)

    fun resetTracking()

    fun setFaceArea(rect: Rect)

    fun removeEngineListener(actionMenuListener: ActionMenuListener)

    fun recenter()

    fun addMotionListener(mouseEventListener: MotionEventListener)

    fun getRunningTime(): Long
}
