/*
 * Suspending hook called before the trial interruption sequence runs.
 */
package license.launch

interface TimeoutAction {
    suspend fun handle()
}
