/*
 * Wraps a ComponentActivity so that its default ViewModelProvider.Factory can be passed around as
 * a zero-argument function, read again on each call.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SavedAstroPulseDefaultFactory(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
