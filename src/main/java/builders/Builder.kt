/*
 * Declares a one-method contract for objects that return a BuildResult when asked to build.
 */
package builders

interface Builder {
    fun build(): BuildResult
}
