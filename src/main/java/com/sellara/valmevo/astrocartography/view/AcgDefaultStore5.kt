/*
 * Returns the activity's ViewModelStore, deferring the property read until invocation time.
 */
package com.sellara.valmevo.astrocartography.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class AcgDefaultStore5(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
