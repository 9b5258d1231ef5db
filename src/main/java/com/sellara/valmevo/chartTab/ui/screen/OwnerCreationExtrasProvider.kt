/*
 * Supplies CreationExtras from three sources in order: the optional producer's non-null result,
 * then the owner's defaults when it has any, then CreationExtras.Empty.
 */
package com.sellara.valmevo.chartTab.ui.screen

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // The Lazy is read here rather than at construction, so the owner is resolved only when
        // extras are needed.
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
