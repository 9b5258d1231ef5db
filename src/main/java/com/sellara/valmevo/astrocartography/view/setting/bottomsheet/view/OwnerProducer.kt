/*
 * Wraps a store-owner producer so each call defers to it and returns whatever it yields.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
