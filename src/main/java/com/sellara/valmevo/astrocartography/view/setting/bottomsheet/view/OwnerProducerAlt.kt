/*
 * Forwards each invocation to the wrapped producer, fetching the owner anew on every call rather
 * than caching it.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducerAlt(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
