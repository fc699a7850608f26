/*
 * Turns menu entries into action buttons, taking each button's enabled flag from Settings and
 * using the license state to decide whether it is fixed.
 */
package app.menu

import license.usecase.GetLicenseStateFlow
import app.menu.ButtonGroup.ActionButton
import app.menu.MenuView.MenuType
import app.menu2.MenuEntry

class ActionButtonFactory(private val settings: Settings, private val getLicenseStateFlow: GetLicenseStateFlow) {
    private fun buildButton(entry: MenuEntry, fixed: Boolean): ActionButton {
        return ActionButton(entry.viewId, entry.key,
                entry.iconRes, entry.labelRes, fixed)
    }

    private fun buildBigButton(entry: MenuEntry): ActionButton {
        return ActionButton(entry.viewId, entry.key,
                entry.iconRes, entry.labelRes, entry.keepVisible, MenuType.BIG)
    }

    private fun isButtonEnabled(entry: MenuEntry): Boolean {
        return settings.isEnabled(entry)
    }

    fun createButton(e: MenuEntry): ActionButton {
        // A button is fixed only when its entry keeps visible and there is no license; for
        // example, keepVisible true with a license gives false.
        val fixed: Boolean = e.keepVisible && !getLicenseStateFlow.invoke().value.isLicensed
        // Move-menu entries become big buttons limited to MenuType.BIG, and their fixed flag is
        // keepVisible alone, whatever the license state.
        if (e is MenuEntry.MoveMenuButtonEntry) {
            val b: ActionButton = buildBigButton(e)
            b.enabled = isButtonEnabled(e)
            return b
        } else {
            val b = buildButton(e, fixed)
            b.enabled = isButtonEnabled(e)
            return b
        }
    }
}
