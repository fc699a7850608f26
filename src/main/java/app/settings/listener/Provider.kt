/*
 * Supplies a CommandFilterChain through a read-only property that implementers provide.
 */
package app.settings.listener

import app.command.CommandFilterChain

interface Provider {
    val filterChain: CommandFilterChain
}
