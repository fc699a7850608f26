/*
 * Runs the caller's lambda on a fresh NavOptionsBuilder and returns what it builds.
 */
package navigation

fun navOptions(optionsBuilder: (NavOptionsBuilder) -> Unit): NavOptions {
    val options = NavOptionsBuilder()
    optionsBuilder(options)
    return options.build()
}
