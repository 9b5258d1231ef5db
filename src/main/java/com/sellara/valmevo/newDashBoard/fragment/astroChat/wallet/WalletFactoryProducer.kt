/*
 * Returns the activity's default ViewModelProvider.Factory, read from the activity on each call
 * rather than stored.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class WalletFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
