/*
 * Supplies the ViewModelStore of a lazily resolved owner as a zero-argument function.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
  /**
   * The first call resolves the owner lazy.
   */
  override operator fun invoke() = ownerDelegate.value.viewModelStore
}
