package app.gesture

import app.settings.listener.Provider
import app.usecase.SendActionCancelledUseCase
import app.usecase.SendActionCompletedUseCase
import com.zalnera.ease_lib.support.a11y.InterruptObserver
import com.zalnera.ease_lib.support.a11y.ObserverList
import java.util.ArrayDeque

/**
 * Runs queued commands one at a time and stops when notified by the service lifecycle.
 *
 * @param actionExecutor Gesture dispatcher for the environment.
 * @param a11yServiceLifecycle Service lifecycle.
 */
internal class GestureActionQueue(
    private val actionExecutor: GesturePerformer,
    a11yServiceLifecycle: ObserverList,
    private val sendActionCompletedUseCase: SendActionCompletedUseCase,
    private val sendActionCancelledUseCase: SendActionCancelledUseCase,
    private val filterRepository: Provider
) {

    interface Listener {

        fun onCommandCompleted(command: GestureCommand)

        fun onCommandCancelled(command: GestureCommand)

    }

    private var stopped = false
    private val listeners: MutableList<Listener> = ArrayList<Listener>()
    /**
     * The head of the deque is the running command. It stays there until an executor callback
     * removes it.
     */
    private val commands: ArrayDeque<GestureCommand> = ArrayDeque<GestureCommand>()

    init {
        actionExecutor.setListener(object : GesturePerformer.Listener {

            override fun onCompleted() {
                // A callback with an empty queue, for example after stop, is ignored.
                if (commands.isEmpty()) return

                val command: GestureCommand = commands.removeFirst()

                completeCommand(command)

                // The next command starts only after the previous one has been removed and
                // reported.
                executeNext()
            }

            override fun onCancelled() {
                if (commands.isEmpty()) return

                val command: GestureCommand = commands.removeFirst()
                cancelCommand(command)
                executeNext()
            }

        })
        a11yServiceLifecycle.addObserver(object : InterruptObserver {

            override fun onInterrupt() {
                stop()
            }
        })
    }

    private fun cancelCommand(command: GestureCommand) {
        sendActionCancelledUseCase.execute(command)
        for (listener in listeners) listener.onCommandCancelled(command)
    }

    private fun executeNext() {
        if (commands.isEmpty()) return

        commands.first.execute(actionExecutor)
    }

    private fun completeCommand(command: GestureCommand) {
        sendActionCompletedUseCase.execute(command)
        for (listener in listeners) listener.onCommandCompleted(command)
    }

    fun addListener(listener: Listener) {
        // Adding the same listener twice throws IllegalArgumentException.
        require(!listeners.contains(listener)) { "listener already exists" }

        listeners.add(listener)
    }

    /**
     * Stops the queue, dropping all listeners and pending commands.
     */
    fun stop() {
        // Stopping is permanent. Later enqueue calls are ignored, and a gesture already dispatched
        // is not cancelled here.
        listeners.clear()
        commands.clear()
        stopped = true
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Puts a command into the queue where it will be executed in its given order or right away if
     * nothing is running.
     *
     * @param actionCommand Command to be queued and eventually executed.
     */
    fun enqueue(actionCommand: GestureCommand) {
        // Filtered-out commands are dropped silently, with no completion or cancellation reported.
        if (!filterRepository.filterChain.shouldHandle(actionCommand)) return
        if (stopped) return

        val wasEmpty = commands.isEmpty()
        commands.add(actionCommand)
        // Start only when the queue was empty. Otherwise the head is already running and this
        // command waits its turn.
        if (wasEmpty) executeNext()
    }

}
