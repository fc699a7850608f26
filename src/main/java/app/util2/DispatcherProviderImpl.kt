package app.util2

import rf.a2_2
import rf.v0_2

class DispatcherProviderImpl : DispatcherProvider {
    /**
     * This is a getter, not a stored value, so v0_2.c() runs on every access.
     */
    override val dispatcher: a2_2
        get() = v0_2.c()
}
