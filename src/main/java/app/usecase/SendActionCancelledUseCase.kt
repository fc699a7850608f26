package app.usecase

import app.action.ActionCommandQueues
import app.command.ActionCommand

/**
 * Publishes a command that was cancelled or failed.
 */
internal class SendActionCancelledUseCase(private val queues: ActionCommandQueues) {
    fun execute(command: ActionCommand) = queues.onCancelled(command)
}
