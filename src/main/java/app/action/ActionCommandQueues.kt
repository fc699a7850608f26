/*
 * Turns listener callbacks for completed and cancelled action commands into emissions on two
 * private shared flows; the callbacks only emit and never suspend.
 */
package app.action

import app.command.ActionCommand
import app.settings.listener.Listener
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ActionCommandQueues : Listener {

    /**
     * tryEmit never suspends, and with no subscriber a replay-less shared flow drops the command.
     */
    private val completedCommands: MutableSharedFlow<ActionCommand> = MutableSharedFlow(extraBufferCapacity = 64)

    private val cancelledCommands: MutableSharedFlow<ActionCommand> = MutableSharedFlow(extraBufferCapacity = 64)

    override fun onCompleted(actionCommand: ActionCommand) {
        completedCommands.tryEmit(actionCommand)
    }

    override fun onCancelled(actionCommand: ActionCommand) {
        cancelledCommands.tryEmit(actionCommand)
    }

}
