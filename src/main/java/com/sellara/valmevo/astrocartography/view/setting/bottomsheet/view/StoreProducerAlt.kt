/*
 * Reads the store from the owner held in the lazy, leaving resolution to the lazy and deferring it
 * until first needed.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class StoreProducerAlt(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
