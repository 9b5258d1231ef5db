/*
 * Supplies CreationExtras for creating a ViewModel. An explicit producer's result comes first.
 * Next come the owner's default extras when the owner has a default factory, and
 * CreationExtras.Empty otherwise.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class CreationExtrasProducer(
  private val extrasProducer: Function0<CreationExtras?>?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  override fun invoke (): CreationExtras {
    // The fallback also applies when the producer exists but returns null. The Lazy owner is
    // resolved only on that path.
    return extrasProducer?.invoke()
      ?: if (ownerDelegate.value is HasDefaultViewModelProviderFactory)
        (ownerDelegate.value as HasDefaultViewModelProviderFactory)
          .defaultViewModelCreationExtras
      else CreationExtras.Empty
  }
}
