/*
 * Function object that hands back the activity's default ViewModel factory each time it is
 * invoked.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LoshuFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
