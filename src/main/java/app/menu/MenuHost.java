package app.menu;

import android.view.View;

import java.util.List;

import app.menu.gesture.MinimizeAction;
import app.settings.EaseLibPreferences;
import events.EventRegistrar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import overlay.OrderedRelativeLayout;

/**
 * Owns the action menu: its buttons and the menu view of the current type (PagedMenu for BIG,
 * DockedMenu for DOCKED), which it keeps in the overlay while the menu is shown and the engine runs.
 */
public class MenuHost {
    private final OrderedRelativeLayout container;
    private final MenuListener listener;
    private final MenuModel model;
    private final EaseLibPreferences settings;
    private final int order;
    private MenuView.MenuType type;
    private MenuView view;
    private boolean shown;
    private boolean started;

    public MenuHost(OrderedRelativeLayout container, MenuListener listener,
                    List<ButtonGroup.ActionButton> buttons, EaseLibPreferences settings, int order) {
        this.container = container;
        this.listener = listener;
        this.model = new MenuModel(buttons);
        this.settings = settings;
        this.order = order;
        this.type = EaseLibPreferences.MENU_TYPE_DOCKED.equals(settings.getActionMenuType())
                ? MenuView.MenuType.DOCKED : MenuView.MenuType.BIG;
    }

    private void update() {
        boolean visible = shown && started && type != MenuView.MenuType.NONE;
        if (visible && view == null) {
            view = type == MenuView.MenuType.DOCKED
                    ? new DockedMenu(container.getContext(), model, listener, settings)
                    : new PagedMenu(this, container, listener, model, settings);
            container.addOrdered(view.getView(), order);
        } else if (!visible && view != null) {
            removeView();
        }
    }

    private void removeView() {
        view.detach();
        container.removeOrderedView(view.getView());
        view = null;
    }

    public void show() {
        shown = true;
        update();
    }

    public void hide() {
        shown = false;
        update();
    }

    public boolean isShown() {
        return shown;
    }

    public void start() {
        started = true;
        update();
        EventRegistrar.getInstance().register(this);
    }

    public void stop() {
        EventRegistrar.getInstance().unregister(this);
        started = false;
        update();
    }

    public void release() {
        stop();
    }

    /** Closes an open menu; the menu button stays. */
    public void close() {
        if (view != null) view.dismiss();
    }

    /** The minimize entry: the paged menu closes, the docked one folds its items into the handle. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void minimize(MinimizeAction action) {
        close();
        if (view instanceof DockedMenu) ((DockedMenu) view).expand();
    }

    public boolean isOpen() {
        return view != null && view.isOpen();
    }

    /** A pointer click at a screen point: -1 when the menu does not take it. */
    public int handleClick(int x, int y) {
        return view == null ? -1 : view.handleTap(x, y);
    }

    public boolean contains(int x, int y) {
        return view != null && view.hasItemAt(x, y);
    }

    public void enterRestMode() {
        model.setLocked(true);
        if (view != null) view.lock();
    }

    public void exitRestMode() {
        model.setLocked(false);
        if (view != null) view.unlock();
    }

    public MenuView.MenuType getMenuType() {
        return type;
    }

    public void setMenuType(MenuView.MenuType menuType) {
        if (menuType == type) return;
        if (view != null) removeView();
        type = menuType;
        update();
    }

    public View findViewByKey(String key) {
        return view == null ? null : view.findView(key);
    }
}
