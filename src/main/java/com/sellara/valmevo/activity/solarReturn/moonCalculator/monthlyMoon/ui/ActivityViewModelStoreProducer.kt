/*
 * Returns the activity's own ViewModelStore, so ViewModels obtained through it are scoped to that
 * activity.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
