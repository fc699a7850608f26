package app.util2

import rf.g0_2
import rf.h0_2

class ScopeProviderImpl : ScopeProvider {

    /**
     * Created once per provider, so every read returns the same instance.
     */
    override val scope: g0_2 = h0_2.a()

}
