package app.gesture

import app.command.ActionCommand

/**
 * One queued gesture: the queue runs it on the performer, one at a time.
 */
abstract class GestureCommand : ActionCommand {
    internal abstract fun execute(performer: GesturePerformer)
}
