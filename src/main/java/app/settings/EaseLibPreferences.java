package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Action menu and scroll-button preferences, shared by the engine, the menus and the settings.
 */
public class EaseLibPreferences {
    public final String KEY_ACTION_MENU_TYPE = "action_menu_type";
    public final String actionMenuKey = KEY_ACTION_MENU_TYPE;
    public final String KEY_DOCKING_PANEL_EDGE = "docking_panel_edge";
    public final String dockedSideKey = KEY_DOCKING_PANEL_EDGE;
    public final String scaleKey = "action_menu_scale";
    public final String KEY_ENABLE_SCROLL_BUTTONS = "enable_scroll_buttons";
    public final String scrollButtonsKey = KEY_ENABLE_SCROLL_BUTTONS;
    public final String KEY_SIMPLIFY_SCROLL_BUTTONS = "simplify_scroll_buttons";
    private static final String KEY_MENU_POSITION = "action_menu_position";
    public final String pruneFilterKey = "scroll_buttons_prune_filter";

    /** Action menu types as stored by the list preference. */
    public static final String MENU_TYPE_BIG = "big";
    public static final String MENU_TYPE_DOCKED = "docked";

    /** Docking edges as stored (as text) by the list preference. */
    public final int dockedStart = 0;
    public final int dockedEnd = 1;
    public final int dockedTop = 2;
    public final int dockedBottom = 3;

    private final SharedPreferences preferences;

    public EaseLibPreferences(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    /** Scroll buttons keep one of two nested scrollables. */
    public boolean isPruneFilterEnabled() {
        return preferences.getBoolean(pruneFilterKey, true);
    }

    public String getActionMenuType() {
        return preferences.getString(KEY_ACTION_MENU_TYPE, MENU_TYPE_BIG);
    }

    public int getDockingPanelEdge() {
        try {
            return Integer.parseInt(preferences.getString(KEY_DOCKING_PANEL_EDGE, "0"));
        } catch (NumberFormatException e) {
            return dockedStart;
        }
    }

    public int getDockedSide() {
        return getDockingPanelEdge();
    }

    /** Size factor of the menu buttons, 1 by default. */
    public float getScale() {
        try {
            return Float.parseFloat(preferences.getString(scaleKey, "1"));
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    /** Where the paged menu's open button sits: 0 bottom, 1 top. */
    public int getMenuPosition() {
        return preferences.getInt(KEY_MENU_POSITION, 0);
    }

    public void setMenuPosition(int position) {
        preferences.edit().putInt(KEY_MENU_POSITION, position).apply();
    }

    public boolean isScrollButtonsEnabled() {
        return preferences.getBoolean(KEY_ENABLE_SCROLL_BUTTONS, false);
    }

    public boolean getEnableScrollButtons() {
        return isScrollButtonsEnabled();
    }

    public boolean getSimplifyScrollButtons() {
        return preferences.getBoolean(KEY_SIMPLIFY_SCROLL_BUTTONS, false);
    }
}
