/*
 * Supplies creation extras for building a view model: an explicit producer wins, then the owner's
 * default extras, then an empty set.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class ExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The producer's result is non-null, so the lazy owner is read only when no producer was
        // passed.
        return extrasProducer?.invoke()
            ?: when (val owner = ownerLazy.value) {
                is HasDefaultViewModelProviderFactory -> {
                    owner.defaultViewModelCreationExtras
                }
                else -> {
                    CreationExtras.Empty
                }
            }
    }
}
