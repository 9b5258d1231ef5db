/*
 * Returns the activity's default view model factory whenever it is invoked, so it can be passed
 * where a factory provider is expected.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class WalletHistoryViewModelFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
