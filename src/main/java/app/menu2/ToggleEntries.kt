/*
 * Declares two menu entries that start checked and enabled and carry a toggle command instead of
 * an ordinary one: one for the pointer menu and one for rest mode.
 */
package app.menu2

import app.menu.gesture.TogglePointerMenuCommand
import app.menu.gesture.ToggleRestModeCommand
import com.zalnera.eva_facial_mouse.R

/**
 * Entries the engine turns into on/off toggles instead of posting their command.
 */
class PointerMenuEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_pointer_menu",
    R.id.pointerMenu, R.drawable.ic_pointer_menu_disabled, R.string.pointerMenu,
    checked, enabled, 0, Int.MAX_VALUE, TogglePointerMenuCommand())

/**
 * Same argument layout as PointerMenuEntry; only the key, id, icon, label and command differ.
 */
class RestModeMenuEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_rest_mode",
    R.id.restMode, R.drawable.restMode, R.string.restMode,
    checked, enabled, 0, Int.MAX_VALUE, ToggleRestModeCommand())
