/*
 * Function object that returns the activity's default ViewModel factory, read each time it is
 * invoked rather than at construction.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
