/*
 * Picks the ViewModelProvider.Factory for a ViewModel lookup: the owner's default factory when the
 * owner has one, otherwise the fragment's own default factory.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProvider(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Each call reads ownerDelegate.value, so the first call runs the lazy owner's initializer.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.let {
            it.defaultViewModelProviderFactory
        } ?: thisViewModels.defaultViewModelProviderFactory
}
