/*
 * Creates one command filter chain and returns that same instance from both the property and
 * get().
 */
package app.action

import app.command.CommandFilterChain
import app.settings.listener.ActionFiltersRepository
import app.settings.listener.Provider

internal class ActionStateHolder : Provider, ActionFiltersRepository {

    override val filterChain: CommandFilterChain = CommandFilterChain()

    override fun get(): CommandFilterChain = filterChain

}
