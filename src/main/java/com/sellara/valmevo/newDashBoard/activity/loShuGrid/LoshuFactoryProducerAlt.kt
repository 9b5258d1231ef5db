/*
 * Yields the activity's defaultViewModelProviderFactory on every call, so it fits wherever a
 * factory-producer lambda is expected.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LoshuFactoryProducerAlt(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
