package di

import app.menu2.MenuEntries
import app.menu2.PointerMenuEntry
import app.menu2.RestModeMenuEntry

/**
 * The app's action-menu entries: the shared list, then the entries the engine turns into toggles
 * (pointer menu, rest mode).
 */
object MenuEntriesModule {
    @JvmStatic
    fun provide(): MenuEntries = object : MenuEntries() {
        override val entries = super.entries + listOf(PointerMenuEntry(), RestModeMenuEntry())
    }
}
