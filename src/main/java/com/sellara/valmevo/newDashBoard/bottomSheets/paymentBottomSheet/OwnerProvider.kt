/*
 * Wraps an owner-producing lambda as a Function0 that calls the lambda again on every invoke.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
  override operator fun invoke() = ownerProducer()
}
