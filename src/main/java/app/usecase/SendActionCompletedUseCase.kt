/*
 * Forwards each completed command to the queues' onCompleted and returns that call's result.
 */
package app.usecase

import app.action.ActionCommandQueues
import app.command.ActionCommand

/**
 * Publishes a command that completed.
 */
internal class SendActionCompletedUseCase(private val queues: ActionCommandQueues) {
    fun execute(command: ActionCommand) = queues.onCompleted(command)
}
