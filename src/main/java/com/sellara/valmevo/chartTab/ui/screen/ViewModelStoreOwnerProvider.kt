/*
 * Calls the wrapped producer on every invocation, caching nothing, and returns whatever owner it
 * yields.
 */
package com.sellara.valmevo.chartTab.ui.screen

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
