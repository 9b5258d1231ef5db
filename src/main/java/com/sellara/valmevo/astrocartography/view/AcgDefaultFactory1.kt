/*
 * Returns the activity's default ViewModelProvider.Factory, reading the property only when invoked
 * rather than at construction.
 */
package com.sellara.valmevo.astrocartography.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class AcgDefaultFactory1(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
