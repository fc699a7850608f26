/*
 * Teaches zooming with the action menu's pinch entry, using a state machine driven by button
 * clicks, engine menu and action callbacks, and cursor-down events. onEnter saves the engine
 * memento, registers listeners, enters WAIT_LETS_TRY and starts a 500 ms ticker. Each tick runs
 * updateBubble, which limits the engine's clip rect to the current target, shows a tooltip, and
 * detects the zoom that ends WAIT_PINCH_2. The user passes through two rounds of opening the menu,
 * selecting pinch and performing gestures before reaching DONE. onExit undoes the setup and stops
 * the ticker.
 */
package wizard

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.accessibility.mode.ActionMenuListener
import app.accessibility.mode.EngineMemento
import app.accessibility.mode.MotionEventListener
import app.display.DisplayUtils
import app.menu.MenuView
import app.tooltip.ArrowTooltip
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.features.wizard.WizardUtils
import com.ortiz.touchview.TouchImageView

class PinchWizardFragment : BaseWizardFragment(), ActionMenuListener, MotionEventListener {

    private var touchImageView: TouchImageView? = null
    private var savedMemento: EngineMemento? = null
    private var bubble: ArrowTooltip? = null
    private var mainView:View? = null
    private var actionButton: Button?= null

    /**
     * Side length of the square face area used as a pinch target: 40 dp converted to pixels.
     */
    private val pinchSizePx: Int = DisplayUtils.dpToPx(40).toInt()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Compared against the target's screen location in updateBubble. setState resets it to -1,-1.
     */
    private val lastLocation = intArrayOf(-1, -1)

    /**
     * Listed in the order the wizard walks them. WAIT_PINCH_2 advances by polling the zoom;
     * WAIT_PINCH_1, WAIT_PINCH_3 and WAIT_PINCH_4 advance on cursor-down.
     */
    private enum class WizardState {
        WAIT_LETS_TRY,
        WAIT_OPEN_MENU_1,
        WAIT_SELECT_PINCH_1,
        WAIT_PINCH_1,
        WAIT_PINCH_2,
        WAIT_OPEN_MENU_2,
        WAIT_SELECT_PINCH_2,
        WAIT_PINCH_3,
        WAIT_PINCH_4,
        DONE
    }

    private var state: WizardState = WizardState.WAIT_LETS_TRY

    /**
     * Kept as a single instance so that removeCallbacks in onExit can cancel the pending tick.
     */
    private val positionUpdater = Runnable { this.onUpdateTick() }

    private fun onButtonClick(view: View) {
        setState(WizardState.WAIT_OPEN_MENU_1)
    }

    private fun onUpdateTick() {
        // Skips the work once the fragment is detached. Since updateBubble does the rescheduling,
        // the ticker then stops.
        if (isAdded) {
            updateBubble()
        }
    }

    // Places the face area and tooltip on the target of the current state; reschedules itself every 500 ms.
    private fun updateBubble() {
        val engine = WizardUtils.getEngine(context)
        if (!engine.hasEngine()) {
            return
        }

        // Rescheduled before the early returns below, so a missing activity or an unchanged target
        // still keeps the ticker running; only a missing engine stops it.
        handler.postDelayed(positionUpdater, 500)

        val activity = this.activity ?: return

        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        val height = size.y

        var faceArea: Rect? = null
        var target: View? = null

        var textResourceId = R.string.wizard_bubble_stop_the_pointer_here

        when (state) {
            WizardState.WAIT_LETS_TRY -> {
                target = actionButton
                textResourceId = -1
            }
            // Example with a 1080x1920 display and a pinchSizePx of 80: the rect moves to
            // (620,960) and spans to (700,1040), just right of centre.
            WizardState.WAIT_PINCH_1 -> {
                faceArea = Rect(0, 0, pinchSizePx, pinchSizePx)
                faceArea.offsetTo(width / 2 + pinchSizePx, height / 2)
            }
            WizardState.WAIT_PINCH_2 -> {
                // When isZoomed() returns true the wizard moves to the second menu round. No face
                // area is set on this tick, and the next tick handles the new state.
                if(touchImageView?.isZoomed() == true) {
                    setState(WizardState.WAIT_OPEN_MENU_2)
                }else {
                    faceArea = Rect(0, 0, pinchSizePx, pinchSizePx)
                    // The same example gives (1000,880): flush with the right edge and above the
                    // vertical centre.
                    faceArea.offsetTo(width - pinchSizePx, height / 2 - pinchSizePx)
                }
            }
            WizardState.WAIT_PINCH_3 -> {
                faceArea = Rect(0, 0, pinchSizePx, pinchSizePx)
                faceArea.offsetTo(width - pinchSizePx, height / 2 - pinchSizePx)
            }
            WizardState.WAIT_PINCH_4 -> {
                faceArea = Rect(0, 0, pinchSizePx, pinchSizePx)
                faceArea.offsetTo(width / 2 + pinchSizePx, height / 2)
            }
            // Both menu rounds point at the same engine buttons; only the state each one leads to
            // differs.
            WizardState.WAIT_OPEN_MENU_1, WizardState.WAIT_OPEN_MENU_2 -> {
                target = engine.getMenuButton("menu_open_button")
                textResourceId = R.string.wizard_bubble_open_action_menu
            }
            WizardState.WAIT_SELECT_PINCH_1, WizardState.WAIT_SELECT_PINCH_2 -> {
                target = engine.getMenuButton("menu_entry_pinch")
                textResourceId = R.string.wizard_bubble_tap_pinch_button
            }
            WizardState.DONE -> {
                target = activity.findViewById(R.id.wizard_next_button)
                textResourceId = R.string.wizard_bubble_tap_here_to_continue
            }
            else -> {
            }
        }

        // A target view replaces any face area with its own bounds, moved to its screen position.
        // If that position equals lastLocation, the tick ends without touching the clip rect or
        // the tooltip.
        target?.let {
            faceArea = Rect(0, 0, it.width, it.height)
            val location = IntArray(2)
            it.getLocationOnScreen(location)

            if (location[0] != lastLocation[0] || location[1] != lastLocation[1]) {
                faceArea?.offset(location[0], location[1])
            } else {
                return
            }
        }

        // The clip rect is set even when textResourceId is -1, so in WAIT_LETS_TRY the area covers
        // the button without any tooltip text. The tooltip is created on first use and reused
        // until onExit releases it.
        faceArea?.let {
            engine.setClipRect(it)

            if (bubble == null) {
                bubble = ArrowTooltip(
                    engine.getCameraOverlay()!!,
                    14
                )
            }

            if (-1 != textResourceId) {
                bubble?.show(resources.getString(textResourceId), it)
            }
        }
    }

    /**
     * Every transition hides the tooltip and resets lastLocation so the next tick repositions.
     * Only the first two states change view visibility; the other states rely on the tick.
     */
    private fun setState(newState: WizardState) {
        bubble?.hide()

        lastLocation[0] = -1
        lastLocation[1] = -1

        state = newState

        when (state) {
            WizardState.WAIT_LETS_TRY -> {
                actionButton?.visibility = View.VISIBLE
                touchImageView?.visibility = View.GONE
                val instructions = mainView?.findViewById<TextView>(R.id.instructions)
                instructions?.let {
                    it.setText(R.string.wizard_lets_practice_how_to_zoom)
                    it.visibility = View.VISIBLE
                }
                // Clears any zoom left from an earlier run, so the WAIT_PINCH_2 check starts from
                // an unzoomed image.
                touchImageView?.resetZoom()
            }
            WizardState.WAIT_OPEN_MENU_1 -> {
                actionButton?.visibility = View.GONE
                touchImageView?.visibility = View.VISIBLE
                mainView?.findViewById<View>(R.id.instructions)?.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Closing the menu without choosing pinch sends the user back to reopen it in the same round.
     */
    override fun onMenuClosed() {
        if (WizardState.WAIT_SELECT_PINCH_1 == state) {
            setState(WizardState.WAIT_OPEN_MENU_1)
        } else if (WizardState.WAIT_SELECT_PINCH_2 == state) {
            setState(WizardState.WAIT_OPEN_MENU_2)
        }
    }

    override fun onMenuOpened() {
        if (WizardState.WAIT_OPEN_MENU_1 == state) {
            setState(WizardState.WAIT_SELECT_PINCH_1)
        } else if (WizardState.WAIT_OPEN_MENU_2 == state) {
            setState(WizardState.WAIT_SELECT_PINCH_2)
        }
    }

    /**
     * Only the pinch entry advances the wizard; other actions during the select states are
     * ignored.
     */
    override fun onActionPerformed(key: String) {
        if (WizardState.WAIT_SELECT_PINCH_1 == state &&
            key == "menu_entry_pinch") {
            setState(WizardState.WAIT_PINCH_1)
        } else if (WizardState.WAIT_SELECT_PINCH_2 == state &&
            key == "menu_entry_pinch") {
            setState(WizardState.WAIT_PINCH_3)
        }
    }

    override fun onCursorEvent(e: MotionEvent) {
        if (!isAdded) {
            return
        }

        // Only ACTION_DOWN counts. WAIT_PINCH_2 is absent here because it advances when the tick
        // sees the image zoomed.
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                if (WizardState.WAIT_PINCH_1 == state) {
                    setState(WizardState.WAIT_PINCH_2)
                } else if (WizardState.WAIT_PINCH_3 == state) {
                    setState(WizardState.WAIT_PINCH_4)
                } else if (WizardState.WAIT_PINCH_4 == state) {
                    setState(WizardState.DONE)
                }
            }
        }
    }

    /**
     * Undoes onEnter: the listeners added there are removed and the engine gets back the memento
     * saved there.
     */
    override fun onExit() {
        val engine = WizardUtils.getEngine(context)
        if (engine.hasEngine()) {
            engine.removeMotionListener(this)
            engine.removeEngineListener(this)
            savedMemento?.let { engine.restoreMemento(it) }
        }

        bubble?.release()
        bubble = null

        handler.removeCallbacks(positionUpdater)
    }

    override fun onCreateStepView(
        inflater: LayoutInflater, container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the root view, the button and the image so setState can toggle their visibility.
        val view = inflater.inflate(R.layout.wizard_step_pinch, container, false)
        mainView = view
        val button = view.findViewById<Button>(R.id.button)
        button.setOnClickListener { view: View -> this.onButtonClick(view) }
        actionButton = button

        val image = view.findViewById<TouchImageView>(R.id.image)
        touchImageView = image
        return view
    }

    override fun onEnter() {
        super.onEnter()
        val engine = WizardUtils.getEngine(context)
        // With no engine, nothing is saved, no listeners are registered and the ticker never
        // starts, so the step stays idle.
        if (engine.hasEngine()) {
            // The snapshot is taken before the changes below, so onExit can give the engine back
            // its earlier configuration.
            savedMemento = engine.getMemento()
            engine.disableScrollButtons()
            engine.setMenuType(MenuView.MenuType.BIG)
            engine.addEngineListener(this)
            engine.addMotionListener(this)
            setState(WizardState.WAIT_LETS_TRY)
            handler.postDelayed(positionUpdater, 500)
        }
    }
}
