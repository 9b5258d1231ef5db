/*
 * Supplies the CreationExtras for a ViewModel lookup: it tries the caller's producer first, then
 * the owner's default extras, and then an empty set.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        val extras = if (extrasProducer != null) {
            extrasProducer()
        } else null
        // The lazy owner is resolved only when the producer is absent or returns null, and an
        // owner without a default factory falls back to CreationExtras.Empty.
        return extras ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.let {
            it.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
