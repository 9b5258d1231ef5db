/*
 * Wraps the activity's default ViewModel factory in a function object that reads the property
 * afresh on every call instead of caching it.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Supplies the activity's default ViewModel factory. */
class AstroPulseDetailsFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
