/*
 * Supplies CreationExtras for creating a ViewModel: the caller's producer wins when it gives
 * extras, otherwise the owner's default extras are used, or empty extras if it has none.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // First try the extras producer
        extrasProducer?.invoke()?.let { return it }

        // Then try to get from the owner
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
