package app.accessibility.mode;

/**
 * Callbacks related to ActionMenu notifications
 */
public interface ActionMenuListener {
    /**
     * Called when the menu is opened
     */
    void onMenuOpened();

    /**
     * Called when the menu is closed
     */
    void onMenuClosed();

    /**
     * Called when an action is performed
     * @param key the key of the action performed
     */
    void onActionPerformed(String key);
}
