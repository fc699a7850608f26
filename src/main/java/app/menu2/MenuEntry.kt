/*
 * Defines each menu entry as a MenuEntry subclass that fixes its string key, view id, icon, label,
 * SDK range and gesture action. Each subclass leaves the checked and enabled defaults to its
 * constructor, and four of them also leave keepVisible. MenuEntries builds one instance of each
 * and filters them by minSdk..maxSdk against the running SDK. Every construction creates a new
 * GestureAction object, so two instances of the same entry do not share a command object.
 */
package app.menu2

import android.os.Build
import android.view.View
import app.menu.gesture.GestureAction
import app.menu.gesture.BackCommand
import app.menu.gesture.HomeCommand
import app.menu.gesture.MinimizeAction
import app.menu.gesture.MoveMenuButtonAction
import app.menu.gesture.NotificationsCommand
import app.menu.gesture.OverviewCommand
import app.menu.gesture.ScrollDownAction
import app.menu.gesture.ScrollLeftAction
import app.menu.gesture.ScrollRightAction
import app.menu.gesture.ScrollUpAction
import app.menu.gesture.DoubleTapCommand
import app.menu.gesture.DragAndDropAction
import app.menu.gesture.LongPressCommand
import app.menu.gesture.ScrollModeCommand
import app.menu.gesture.ScrollAction
import app.menu.gesture.SlowSwipeCommand
import app.menu.gesture.SwipeCommand
import app.menu.gesture.SwipeDownCommand
import app.menu.gesture.SwipeLeftCommand
import app.menu.gesture.SwipeRightCommand
import app.menu.gesture.SwipeUpCommand
import app.menu.gesture.ZoomInCommand
import app.menu.gesture.ZoomOutCommand
import com.zalnera.eva_facial_mouse.R.id as Ids
import com.zalnera.eva_facial_mouse.R.drawable as DrawableRes
import com.zalnera.eva_facial_mouse.R.string as StringResources

abstract class MenuEntry(
    val key: String,
    val viewId: Int, val iconRes: Int, val labelRes: Int,
    val checkedByDefault: Boolean, val enabledByDefault: Boolean,
    val minSdk: Int = 0, val maxSdk: Int = Int.MAX_VALUE,
    val command: GestureAction, @get:JvmName("isKeepVisible") val keepVisible: Boolean = false,
) {
    /**
     * Passes minSdk 0 and maxSdk Int.MAX_VALUE explicitly, the same as the defaults, so it shows
     * on every SDK. keepVisible stays false.
     */
    class MoveMenuButtonEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_move_menu_button",
        Ids.moveMenuButton, DrawableRes.moveMenuButton, StringResources.moveMenuButton,
        checked, enabled, 0,
        Int.MAX_VALUE, MoveMenuButtonAction())

    /**
     * Same unrestricted SDK range as MoveMenuButtonEntry, and checked and enabled both default to
     * true.
     */
    class MinimizeEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_minimize",
        Ids.minimize, DrawableRes.minimize, StringResources.minimize,
        checked, enabled, 0,
        Int.MAX_VALUE, MinimizeAction())

    /**
     * Needs API 24 (N) or later. One of four entries whose caller can set keepVisible, which is
     * forwarded by name to the base constructor. Entries without this parameter always keep false.
     */
    class ZoomInEntry(checked: Boolean = true, enabled: Boolean = true, keepVisible: Boolean = false) : MenuEntry(
        "menu_entry_zoom_in", Ids.zoomIn, DrawableRes.zoomIn, StringResources.zoomIn, checked, enabled,
        Build.VERSION_CODES.N, Int.MAX_VALUE, ZoomInCommand(), keepVisible = keepVisible)

    /**
     * Mirrors ZoomInEntry: API 24 or later, with keepVisible forwarded.
     */
    class ZoomOutEntry(checked: Boolean = true, enabled: Boolean = true, keepVisible: Boolean = false) : MenuEntry(
        "menu_entry_zoom_out", Ids.zoomOut, DrawableRes.zoomOut, StringResources.zoomOut, checked, enabled,
        Build.VERSION_CODES.N, Int.MAX_VALUE, ZoomOutCommand(), keepVisible = keepVisible)

    /**
     * Unlike most entries, enabled defaults to false while checked defaults to true. The other
     * three scroll directions and the four swipe directions share these defaults.
     */
    class ScrollLeftEntry(checked: Boolean = true, enabled: Boolean = false) : MenuEntry("menu_entry_scroll_left",
        Ids.scrollLeft, DrawableRes.scrollLeft, StringResources.scrollLeft,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, ScrollLeftAction())

    /**
     * Same defaults and API 24 minimum as ScrollLeftEntry. Only the key, resources and action
     * differ.
     */
    class ScrollDownEntry(checked: Boolean = true, enabled: Boolean = false) : MenuEntry("menu_entry_scroll_down",
        Ids.scrollDown, DrawableRes.scrollDown, StringResources.scrollDown,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, ScrollDownAction())

    class ScrollUpEntry(checked: Boolean = true, enabled: Boolean = false) : MenuEntry("menu_entry_scroll_up",
        Ids.scrollUp, DrawableRes.scrollUp, StringResources.scrollUp,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, ScrollUpAction())

    class ScrollRightEntry(checked: Boolean = true, enabled: Boolean = false) : MenuEntry("menu_entry_scroll_right",
        Ids.scrollRight, DrawableRes.scrollRight, StringResources.scrollRight,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, ScrollRightAction())

    /**
     * Its own default leaves enabled true, but MenuEntries constructs it with enabled = false, so
     * the listed instance starts disabled.
     */
    class PinchEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_pinch",
        Ids.pinch, DrawableRes.pinch, StringResources.pinch,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, ScrollAction())

    /**
     * viewId comes from View.generateViewId() rather than a fixed Ids value. Each new instance
     * therefore gets a different viewId.
     */
    class SlowSwipeEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_slow_swipe",
        View.generateViewId(), DrawableRes.slowSwipe, StringResources.slowSwipe,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, SlowSwipeCommand())

    /**
     * Requires API 24 and, unlike the four directional swipe entries, is enabled by default.
     */
    class SwipeEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_swipe",
        Ids.swipe, DrawableRes.swipe, StringResources.swipe,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, SwipeCommand())

    /**
     * The directional swipes all require API 24 and default to disabled.
     */
    class SwipeLeftEntry(checked: Boolean = true, enabled: Boolean = false) : MenuEntry("menu_entry_swipe_left",
        Ids.swipeLeft, DrawableRes.swipeLeft, StringResources.swipeLeft,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, SwipeLeftCommand())

    class SwipeDownEntry(checked: Boolean = true, enabled: Boolean = false) : MenuEntry("menu_entry_swipe_down",
        Ids.swipeDown, DrawableRes.swipeDown, StringResources.swipeDown,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, SwipeDownCommand())

    class SwipeUpEntry(checked: Boolean = true, enabled: Boolean = false) : MenuEntry("menu_entry_swipe_up",
        Ids.swipeUp, DrawableRes.swipeUp, StringResources.swipeUp,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, SwipeUpCommand())

    class SwipeRightEntry(checked: Boolean = true, enabled: Boolean = false) : MenuEntry("menu_entry_swipe_right",
        Ids.swipeRight, DrawableRes.swipeRight, StringResources.swipeRight,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, SwipeRightCommand())

    /**
     * Back, Home and Overview use minSdk 0, so visibleEntries keeps them on every device.
     */
    class BackEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_back",
        Ids.back, DrawableRes.back, StringResources.back,
        checked, enabled, 0,
        Int.MAX_VALUE, BackCommand())

    class HomeEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_home",
        Ids.home, DrawableRes.home, StringResources.home,
        checked, enabled, 0,
        Int.MAX_VALUE, HomeCommand())

    class OverviewEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_overview",
        Ids.overview, DrawableRes.overview, StringResources.overview,
        checked, enabled, 0,
        Int.MAX_VALUE, OverviewCommand())

    /**
     * minSdk 0, unlike DoubleTapEntry, which needs API 24.
     */
    class LongPressEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_long_press",
        Ids.longPress, DrawableRes.longPress, StringResources.longPress,
        checked, enabled, 0,
        Int.MAX_VALUE, LongPressCommand())

    /**
     * Requires API 24, and keepVisible is forwarded as in ZoomInEntry.
     */
    class ScrollModeEntry(checked: Boolean = true, enabled: Boolean = true, keepVisible: Boolean = false) : MenuEntry(
        "menu_entry_scroll_mode", Ids.scrollMode, DrawableRes.scrollMode, StringResources.scrollMode, checked, enabled,
        Build.VERSION_CODES.N, Int.MAX_VALUE, ScrollModeCommand(), keepVisible = keepVisible)

    class DoubleTapEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_double_tap",
        Ids.doubleTap, DrawableRes.doubleTap, StringResources.doubleTap,
        checked, enabled, Build.VERSION_CODES.N,
        Int.MAX_VALUE, DoubleTapCommand())

    /**
     * The only entry needing API 26 (O). On API 24 or 25, visibleEntries drops it while the
     * N-gated entries remain. keepVisible is forwarded by name.
     */
    class DragDropEntry(checked: Boolean = true, enabled: Boolean = true, keepVisible: Boolean = false) : MenuEntry(
        "menu_entry_drag_drop", Ids.dragDrop, DrawableRes.dragDrop, StringResources.dragDrop, checked, enabled,
        Build.VERSION_CODES.O, Int.MAX_VALUE, DragAndDropAction(), keepVisible = keepVisible)

    /**
     * minSdk 0 and no keepVisible parameter, so it shows on every SDK with keepVisible false.
     */
    class NotificationsEntry(checked: Boolean = true, enabled: Boolean = true) : MenuEntry("menu_entry_notifications",
        Ids.notifications, DrawableRes.notifications, StringResources.notifications,
        checked, enabled, 0,
        Int.MAX_VALUE, NotificationsCommand())
}
