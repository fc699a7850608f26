package app.settings.listener

import app.command.ActionCommand

/**
 * A pair of calls that receive a command's outcome: completed or cancelled.
 */
interface Listener {
    /**
     * A command completed.
     *
     * @param command the command that completed.
     */
    fun onCompleted(command: ActionCommand)

    /**
     * A command was cancelled or failed.
     *
     * @param command the command that was cancelled.
     */
    fun onCancelled(command: ActionCommand)
}
