/*
 * Returns the ViewModelStore of the lazily resolved owner. The first call forces the Lazy, and
 * later calls reuse that same owner.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreProducer(
   private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return ownerDelegate.value.viewModelStore
  }
}
