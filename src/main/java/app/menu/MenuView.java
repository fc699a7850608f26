package app.menu;

import android.view.View;

/**
 * One presentation of the action menu (paged or docked), driven by MenuHost.
 */
public interface MenuView {
    enum MenuType { NONE, DOCKED, BIG }

    void detach();

    void lock();

    void unlock();

    /**
     * Taps the menu at a screen point: the id of the item hit, -2 for the menu's own controls, -1
     * when the menu is not hit.
     */
    int handleTap(int x, int y);

    boolean isOpen();

    void dismiss();

    boolean hasItemAt(int x, int y);

    View findView(String key);

    MenuType getType();

    View getView();
}
