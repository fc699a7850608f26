/*
 * Receives command events from the event bus and turns each one into an accessibility action.
 * Home, notifications and recents go straight to the accessibility service. Back, taps, scrolls,
 * swipes, zooms and mode switches go to the GestureController. Clicks go through mouseCallbacks at
 * the current pointer position. The handler registers itself on construction and keeps receiving
 * events until unregister() is called. Every handler except leaveRestMode does nothing unless
 * appState reports the engine as running.
 */
package app.accessibility.mode

import android.accessibilityservice.AccessibilityService
import app.accessibility.MouseCallbacks
import appstate.AppState
import detection.RestModeController
import events.EventRegistrar
import geometry2.PointPair
import app.gesture.action.BackAction
import app.gesture.action.DoubleTapGesture
import app.gesture.action.LongPressGesture
import app.gesture.action.ScrollDownGesture
import app.gesture.action.ScrollLeftGesture
import app.gesture.action.ScrollRightGesture
import app.gesture.action.ScrollUpGesture
import app.gesture.action.SwipeDownAction
import app.gesture.action.SwipeLeftAction
import app.gesture.action.SwipeRightAction
import app.gesture.action.SwipeUpAction
import app.gesture.action.ZoomInAction
import app.gesture.action.ZoomOutAction
import app.gesture2.GestureController
import app.menu.gesture.BackCommand
import events.MakeClickCommand
import app.menu.gesture.ClickAction
import app.menu.gesture.DoubleTapAction
import app.menu.gesture.DoubleTapCommand
import app.menu.gesture.DragAndDropAction
import app.menu.gesture.HomeCommand
import app.menu.gesture.LongPressAction
import app.menu.gesture.LongPressCommand
import app.menu.gesture.NotificationsCommand
import app.menu.gesture.OverviewCommand
import app.menu.gesture.ScrollAction
import app.menu.gesture.ScrollDownAction
import app.menu.gesture.ScrollLeftAction
import app.menu.gesture.ScrollModeCommand
import app.menu.gesture.ScrollRightAction
import app.menu.gesture.ScrollUpAction
import app.menu.gesture.SlowSwipeCommand
import app.menu.gesture.SwipeCommand
import app.menu.gesture.SwipeDownCommand
import app.menu.gesture.SwipeLeftCommand
import app.menu.gesture.SwipeRightCommand
import app.menu.gesture.SwipeUpCommand
import app.menu.gesture.ToggleRestModeCommand
import app.menu.gesture.ZoomInCommand
import app.menu.gesture.ZoomOutCommand
import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps no state of its own: the engine flag, rest mode and pointer position are read from the
 * shared objects each time an event arrives, so every handler acts on the values current at
 * delivery.
 */
class GestureCommandHandler(
    private val accessibilityService: AccessibilityServiceExt,
    private val actionGenerator: GestureController,
    private val mouseCallbacks: MouseCallbacks,
    private val appState: AppState,
    private val pointerPosition: PointPair,
    private val restMode: RestModeController,
    private val commandBus: EventRegistrar
) {
    /**
     * Registering in init makes the instance a subscriber as soon as it is constructed; each
     * instance needs a matching unregister() call, otherwise the bus keeps holding it and keeps
     * delivering events to it.
     */
    init {
        commandBus.register(this)
    }

    fun unregister() {
        commandBus.unregister(this)
    }

    /**
     * ThreadMode.MAIN makes EventBus call every handler in this class on the main thread, whatever
     * thread posted the event, so the handlers never run concurrently with each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goHome(ev: HomeCommand) {
        // When the engine is not running the event is dropped, not queued, so a command posted
        // while stopped is lost and is not replayed on start.
        if (appState.isEngineRunning()) {
            accessibilityService.performGlobalAction(
                AccessibilityService.GLOBAL_ACTION_HOME
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openNotifications(ev: NotificationsCommand) {
        if (appState.isEngineRunning()) {
            accessibilityService.performGlobalAction(
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goBack(ev: BackCommand) {
        // Back is sent through the gesture controller as a BackAction, unlike home, notifications
        // and recents, which use performGlobalAction.
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(BackAction.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goOverview(ev: OverviewCommand) {
        if (appState.isEngineRunning()) {
            accessibilityService.performGlobalAction(
                AccessibilityService.GLOBAL_ACTION_RECENTS
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeDoubleTap(ev: DoubleTapAction) {
        // Coordinates come from two separate get() calls and are truncated by toInt(), so a
        // pointer at 120.9, 40.2 gives a double tap at 120, 40.
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(
                DoubleTapGesture(
                    pointerPosition.get().x.toInt(),
                    pointerPosition.get().y.toInt()
                )
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeLongPress(ev: LongPressAction) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(
                LongPressGesture(
                    pointerPosition.get().x.toInt(),
                    pointerPosition.get().y.toInt()
                )
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeScrollDown(ev: ScrollDownAction) {
        if (appState.isEngineRunning()) {
            // The scroll and swipe handlers pass no pointer coordinates from this class; each
            // sends the instance returned by get() as it stands.
            actionGenerator.performAction(ScrollDownGesture.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeScrollUp(ev: ScrollUpAction) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(ScrollUpGesture.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeScrollRight(ev: ScrollRightAction) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(ScrollRightGesture.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeScrollLeft(ev: ScrollLeftAction) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(ScrollLeftGesture.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeSwipeDown(ev: SwipeDownCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(SwipeDownAction.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeSwipeUp(ev: SwipeUpCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(SwipeUpAction.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeSwipeLeft(ev: SwipeLeftCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(SwipeLeftAction.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeSwipeRight(ev: SwipeRightCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(SwipeRightAction.get())
        }
    }

    /**
     * This handler and the select/enter handlers below only call a mode method on the controller
     * and perform no gesture here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectDoubleTapMode(ev: DoubleTapCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.selectDoubleTapMode()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectLongPress(ev: LongPressCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.selectLongPress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enterSelectDragAndDrop(ev: DragAndDropAction) {
        if (appState.isEngineRunning()) {
            actionGenerator.selectDragAndDrop()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enterSelectScrollMode(ev: ScrollModeCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.selectScrollMode()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enterSlowSwipeMode(ev: SlowSwipeCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.enterSlowSwipeMode()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enterPinchMode(ev: ScrollAction) {
        // Pinch mode is entered when a ScrollAction event arrives.
        if (appState.isEngineRunning()) {
            actionGenerator.enterPinchMode()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enterSwipeMode(ev: SwipeCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.enterSwipeMode()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeClick(ev: ClickAction) {
        // Clicks use the pointer position at delivery time and reach onCursorMotion with the flag
        // set to true.
        if (appState.isEngineRunning()) {
            // In rest mode a click goes through only if isTouchAccepted approves the current
            // pointer position; outside rest mode it is forwarded with no check.
            if (restMode.isActive()) {
                if (mouseCallbacks.isTouchAccepted(
                        pointerPosition.get()
                    )
                ) {
                    mouseCallbacks.onCursorMotion(pointerPosition.get(), true)
                }
            } else {
                mouseCallbacks.onCursorMotion(pointerPosition.get(), true)
            }
        }
    }

    /** Back to clicking: posted at engine start and by a tap on the menu that rest mode locks. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveRestMode(ev: MakeClickCommand) {
        // This handler has no engine check, and it toggles only while rest mode is active, so a
        // repeated event cannot switch rest mode back on.
        if (restMode.isActive()) {
            restMode.toggle()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleRestMode(ev: ToggleRestModeCommand) {
        if (appState.isEngineRunning()) {
            // toggle() flips the state in either direction, so two of these events in a row cancel
            // each other out.
            restMode.toggle()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeZoomIn(ev: ZoomInCommand) {
        // Zoom actions, like scrolls and swipes, take no pointer coordinates from this class.
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(ZoomInAction.get())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeZoomOut(ev: ZoomOutCommand) {
        if (appState.isEngineRunning()) {
            actionGenerator.performAction(ZoomOutAction.get())
        }
    }
}
