/*
 * Contract for objects that report an enabled flag and expose a toggle operation.
 */
package app.ui.toggle

interface Toggleable {
    fun isEnabled(): Boolean
    fun toggle()
}
