/*
 * Supplies the view model creation extras: those from the given producer when one is set,
 * otherwise the activity's default extras.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class WalletHistoryCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
