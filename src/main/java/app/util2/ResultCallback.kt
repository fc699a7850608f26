/*
 * Receives either a string result with a success flag, or a thrown error.
 */
package app.util2

interface ResultCallback {
    fun onResult(value: String, success: Boolean)
    fun onError(error: Throwable)
}
