/*
 * Supplies CreationExtras for view model creation, using the given function's result when a
 * function was passed.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class WalletExtrasProducer(
    private val function: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity's default extras are used only when no function was given, because the
        // function's own result is never null.
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
