/*
 * Supplies the activity's own view model store on each call, so view models share the activity's
 * lifetime.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SpecialViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
