/*
 * Returns the activity's default ViewModel factory on every call, so ViewModels are created as the
 * activity itself would create them.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
