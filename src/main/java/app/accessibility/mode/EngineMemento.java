/*
 * Holds the engine settings captured by saveMemento and reapplied by restoreMemento. These are the
 * pointer, click, pointer-menu and scroll-button switches, the node class-name and
 * supported-action filters, and the menu type and visibility. It also keeps the camera-viewer hide
 * flag and the two listener lists registered at save time. Its accessors are package-private, so
 * only classes in this package can read or fill it.
 */
package app.accessibility.mode;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuView;

/**
 * Mementos used to store the status of the engine
 */
public class EngineMemento {
    private boolean pointerEnabled;
    private boolean clickEnabled;
    private boolean pointerMenuEnabled;
    private boolean scrollButtonsEnabled;
    /**
     * Final and returned by reference; saveMemento fills it through the getter and restoreMemento
     * removes its contents from the engine's list.
     */
    private final List<MotionEventListener> mouseEventListeners = new ArrayList<>();
    private String nodeClassNameFilter;
    /**
     * Holds whatever the engine had stored, which restoring passes through the engine's mask
     * again.
     */
    private int supportedActionsFilter;
    private final List<ActionMenuListener> actionMenuEventsListeners = new ArrayList<>();
    private MenuView.MenuType menuType;
    /**
     * menuShown is filled from the menu's shown state and hideCameraViewer from the camera
     * viewer's hide setting; restoreMemento applies them to menu show/hide and setHideCameraViewer.
     */
    private boolean menuShown;
    private boolean hideCameraViewer;

    /**
     * Returns the live list rather than a copy, so callers change the memento's contents directly.
     */
    List<ActionMenuListener> getActionMenuEventsListeners() {
        return actionMenuEventsListeners;
    }
    MenuView.MenuType getMenuType() {
        return menuType;
    }
    List<MotionEventListener> getMouseEventListeners() {
        return mouseEventListeners;
    }
    String getNodeClassNameFilter() {
        return nodeClassNameFilter;
    }
    int getSupportedActionsFilter() {
        return supportedActionsFilter;
    }
    boolean isMenuShown() { return menuShown; }
    boolean isClickEnabled() {
        return clickEnabled;
    }
    boolean isHideCameraViewer() { return hideCameraViewer; }
    boolean isPointerEnabled() {
        return pointerEnabled;
    }
    boolean isPointerMenuEnabled() {
        return pointerMenuEnabled;
    }
    boolean isScrollButtonsEnabled() {
        return scrollButtonsEnabled;
    }
    void setMenuShown(boolean menuShown) {
        this.menuShown = menuShown;
    }
    void setMenuType(MenuView.MenuType menuType) {
        this.menuType = menuType;
    }
    void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }
    void setHideCameraViewer(boolean hideCameraViewer) {
        this.hideCameraViewer = hideCameraViewer;
    }
    void setNodeClassNameFilter(String nodeClassNameFilter) {
        this.nodeClassNameFilter = nodeClassNameFilter;
    }
    void setPointerEnabled(boolean pointerEnabled) {
        this.pointerEnabled = pointerEnabled;
    }
    void setPointerMenuEnabled(boolean pointerMenuEnabled) {
        this.pointerMenuEnabled = pointerMenuEnabled;
    }
    void setScrollButtonsEnabled(boolean scrollButtonsEnabled) {
        this.scrollButtonsEnabled = scrollButtonsEnabled;
    }
    void setSupportedActionsFilter(int supportedActionsFilter) {
        this.supportedActionsFilter = supportedActionsFilter;
    }

    @Override
    public String toString() {
        // Prints only the first eight fields; menu type and the menu-shown and hide flags are not
        // included.
        return "AccessibilityServiceModeEngineMemento{" +
                "mPointerEnabled=" + pointerEnabled +
                ", mClickEnabled=" + clickEnabled +
                ", mPointerMenuEnabled=" + pointerMenuEnabled +
                ", mScrollButtonsEnabled=" + scrollButtonsEnabled +
                ", mMouseEventListeners=" + mouseEventListeners +
                ", mNodeClassNameFilter='" + nodeClassNameFilter + '\'' +
                ", mSupportedActionsFilter=" + supportedActionsFilter +
                ", mActionMenuEventsListeners=" + actionMenuEventsListeners +
                '}';
    }
}
