package app.command

/**
 * A command whose outcome (completed or cancelled) is published.
 */
interface ActionCommand : Command
