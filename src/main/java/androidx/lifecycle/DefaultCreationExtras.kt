/*
 * Returns the owner's default view-model creation extras when it has them, otherwise empty extras.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

fun defaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras {
    return if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}
