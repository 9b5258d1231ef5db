/*
 * Forwards each call to the wrapped owner producer, with no caching of its result.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
   private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer.invoke()
  }
}
