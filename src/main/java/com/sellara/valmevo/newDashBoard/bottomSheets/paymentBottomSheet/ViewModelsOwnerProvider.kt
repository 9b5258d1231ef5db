/*
 * Wraps an owner-producing function as a callable object that calls ownerProducer again on each
 * invoke.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
