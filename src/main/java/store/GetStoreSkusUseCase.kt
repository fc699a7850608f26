package store

import app.purchase.PurchaseState
import billing2.StoreSKUs
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The store product ids (purchasable and valid) of the remote configuration.
 */
class GetStoreSkusUseCase(private val purchaseState: PurchaseState) {
    suspend operator fun invoke(): StoreSKUs = suspendCoroutine { continuation ->
        purchaseState.observeErrors().firstOrError()
            .subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
    }
}
