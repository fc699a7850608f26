/*
 * Callbacks for locked taps and for a menu collapsing or expanding.
 */
package app.menu;

public interface MenuListener {
    void onLockedTap();

    void onCollapsed();

    void onExpanded();
}
