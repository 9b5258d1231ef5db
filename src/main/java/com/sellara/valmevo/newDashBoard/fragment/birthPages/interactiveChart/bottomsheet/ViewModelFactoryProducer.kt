/*
 * Picks a ViewModelProvider.Factory. It uses the lazily resolved owner's default factory when the
 * owner has one, and otherwise the given fragment's default factory.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelFactoryProducer(
   private val fragment: Fragment,
   private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
   // Reading ownerDelegate.value here forces the Lazy owner to be resolved.
   if (ownerDelegate.value is HasDefaultViewModelProviderFactory)
      return (ownerDelegate.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
    return fragment.defaultViewModelProviderFactory
  }
}
