/*
 * Declares the controls callers use to drive the accessibility engine: listener registration,
 * menu, pointer and scroll-button switches, filters, memento save and restore, and the start and
 * stop lifecycle. In EngineManager, every member except start and stop forwards to the current
 * engine. With no engine, setters do nothing and queries return null, false or 0.
 */
package app.engine

import android.graphics.Rect
import android.view.View
import app.accessibility.mode.ActionMenuListener
import app.accessibility.mode.EngineMemento
import app.accessibility.mode.MotionEventListener
import app.menu.MenuView.MenuType
import overlay.OverlayContainerView

interface EngineControl {
    fun addEngineListener(actionMenuListener: ActionMenuListener)

    fun removeMotionListener(mouseEventListener: MotionEventListener)

    fun disableClick()

    /**
     * EngineManager returns true only when the engine's state equals 2, so a null engine gives
     * false.
     */
    fun isRunning(): Boolean

    fun getCameraOverlay(): OverlayContainerView?

    fun getMenuButton(menuKey: String): View?

    fun getScrollButtonsView(): View?

    fun setHideCameraViewer(hideCameraViewer: Boolean)

    /**
     * In EngineManager these go to AppStartup; engine creation is separate.
     */
    fun start()

    fun stop()

    fun setNodeClassNameFilter(nodeClassName: String?)

    fun setMenuType(menuType: MenuType)

    fun hideMenu()

    fun disablePointer()

    /**
     * Null when no engine exists; a non-null result can be handed back to restoreMemento.
     */
    fun getMemento(): EngineMemento?

    fun restoreMemento(engineMemento: EngineMemento)

    fun resetAll()

    /**
     * Broader than isRunning: EngineManager answers true for any engine whose state is not 0.
     */
    fun hasEngine(): Boolean

    fun disablePointerMenu()

    fun setSupportedActionsFilter(supportedActions: Int)

    fun disableScrollButtons()

    fun setClipRect(rect: Rect)

    fun removeEngineListener(actionMenuListener: ActionMenuListener)

    fun enableScrollButtons()

    fun addMotionListener(mouseEventListener: MotionEventListener)

    /**
     * EngineManager returns 0 when no engine exists.
     */
    fun getRunningTime(): Long
}
