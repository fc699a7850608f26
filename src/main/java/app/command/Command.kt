package app.command

/**
 * Anything the command filter chain can see before it runs.
 */
interface Command
