package app.settings.listener

import app.command.CommandFilter

/**
 * A pair of calls to register and unregister a CommandFilter listener.
 */
interface Listener {
    /**
     * Adds a new listener.
     *
     * @param listener new listener to add.
     */
    fun addListener(listener: CommandFilter)

    /**
     * Removes an existing listener.
     *
     * @param listener listener to remove.
     */
    fun removeListener(listener: CommandFilter)
}
