/*
 * Holds a fixed list of menu entries and exposes the subset whose SDK range admits the running
 * device. The filter keeps the list's order.
 */
package app.menu2

import android.os.Build

open class MenuEntries {
    /**
     * Protected and open, so a subclass can replace the list. PinchEntry is built with enabled =
     * false, overriding its constructor default of true.
     */
    protected open val entries: List<MenuEntry> = listOf(
        MenuEntry.BackEntry(),
        MenuEntry.HomeEntry(),
        MenuEntry.OverviewEntry(),
        MenuEntry.ScrollModeEntry(),
        MenuEntry.ZoomInEntry(),
        MenuEntry.ZoomOutEntry(),
        MenuEntry.SwipeEntry(),
        MenuEntry.LongPressEntry(),
        MenuEntry.MinimizeEntry(),
        MenuEntry.NotificationsEntry(),
        MenuEntry.MoveMenuButtonEntry(),
        MenuEntry.DoubleTapEntry(),
        MenuEntry.DragDropEntry(),
        MenuEntry.SlowSwipeEntry(),
        MenuEntry.PinchEntry(enabled = false),
        MenuEntry.ScrollLeftEntry(),
        MenuEntry.ScrollDownEntry(),
        MenuEntry.ScrollUpEntry(),
        MenuEntry.ScrollRightEntry(),
        MenuEntry.SwipeLeftEntry(),
        MenuEntry.SwipeDownEntry(),
        MenuEntry.SwipeUpEntry(),
        MenuEntry.SwipeRightEntry(),
    )

    // Only the entries supported by the running SDK version
    val visibleEntries: List<MenuEntry> by lazy {
        // Runs once, on first access after construction, so it reads a subclass's override of
        // entries rather than an uninitialised one. Example: on API 24 (N), DragDropEntry (minSdk
        // O, 26) is dropped while ZoomInEntry (minSdk N) stays.
        entries.filter { Build.VERSION.SDK_INT in it.minSdk..it.maxSdk }
    }
}
