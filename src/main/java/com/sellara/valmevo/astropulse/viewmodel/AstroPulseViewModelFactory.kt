/*
 * Builds AstroPulseViewModel with the given repository; requesting any other class throws
 * IllegalArgumentException.
 */
package com.sellara.valmevo.astropulse.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AstroPulseViewModelFactory(private val repository: AstroPulseRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check is true for AstroPulseViewModel or any of its supertypes, so the cast to T
        // below holds.
        if (modelClass.isAssignableFrom(AstroPulseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AstroPulseViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
