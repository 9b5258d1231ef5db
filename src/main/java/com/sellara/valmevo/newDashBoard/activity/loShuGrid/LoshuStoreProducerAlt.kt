/*
 * Invoking it reads activity.viewModelStore afresh, giving the store that holds the activity's
 * view models.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LoshuStoreProducerAlt(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
