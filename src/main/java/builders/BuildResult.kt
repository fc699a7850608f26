package builders

/**
 * What a [Builder] builds: the per-connection accessibility component.
 */
interface BuildResult
