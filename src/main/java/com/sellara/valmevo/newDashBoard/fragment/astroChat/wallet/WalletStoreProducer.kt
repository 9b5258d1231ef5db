/*
 * Returns the activity's ViewModelStore on each call, so view models are scoped to that activity.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class WalletStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
