/*
 * Each instance creates one MainScope, whose coroutines run on the main dispatcher.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class ScopeProviderImpl : ScopeProvider {

    override val scope: CoroutineScope = MainScope()

}
