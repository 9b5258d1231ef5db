/*
 * Returns the ViewModelStore of the lazily resolved owner, and the first call runs the lazy
 * initializer.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
