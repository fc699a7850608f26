package app.menu;

import java.util.List;

/**
 * The menu's buttons and its locked (rest mode) state, shared by whichever menu view shows them.
 */
public class MenuModel {
    public interface ModelListener {
        void onPageChanged(int page);
    }

    private final List<ButtonGroup.ActionButton> buttons;
    private boolean locked;
    private ModelListener listener;

    public MenuModel(List<ButtonGroup.ActionButton> buttons) {
        this.buttons = buttons;
    }

    public List<ButtonGroup.ActionButton> getButtons() {
        return buttons;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setListener(ModelListener listener) {
        this.listener = listener;
    }
}
