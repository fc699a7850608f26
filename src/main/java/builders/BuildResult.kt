package builders

/**
 * The per-connection accessibility component that [Builder.build] returns and the service holder keeps.
 */
interface BuildResult
