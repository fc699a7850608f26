package app.settings.listener

import app.command.ActionCommand

/**
 * A pair of calls that receive a command's outcome: completed (add) or cancelled (remove).
 */
interface Listener {
    /**
     * Adds a new listener.
     *
     * @param listener new listener to add.
     */
    fun addListener(listener: ActionCommand)

    /**
     * Removes an existing listener.
     *
     * @param listener listener to remove.
     */
    fun removeListener(listener: ActionCommand)
}
