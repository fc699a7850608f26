package app.settings.listener

import app.command.CommandFilterChain

/**
 * Gives access to the command filter chain.
 */
interface ActionFiltersRepository {
    fun get(): CommandFilterChain
}
