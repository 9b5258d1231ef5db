/*
 * Exposes a ComponentActivity's ViewModelStore through a zero-argument function, so ViewModels
 * looked up through it belong to that activity.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SavedAstroPulseViewModelStore(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
