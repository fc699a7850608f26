package app.command

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Filters that see each command before it runs. A filter that returns true takes the command for
 * itself, so the command is not handled. Filters may remove themselves while being called.
 */
class CommandFilterChain {
    private val filters = CopyOnWriteArrayList<(Command) -> Boolean>()

    fun addFilter(filter: (Command) -> Boolean) {
        filters.add(filter)
    }

    fun removeFilter(filter: (Command) -> Boolean) {
        filters.remove(filter)
    }

    fun shouldHandle(command: Command): Boolean {
        var taken = false
        for (filter in filters) taken = filter(command) || taken
        return !taken
    }
}
