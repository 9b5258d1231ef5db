/*
 * Resolves CreationExtras for a ViewModel lookup by trying an optional producer first, then the
 * activity's defaults.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies creation extras, falling back to the activity's defaults. */
class AstroPulseDetailsExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer, or one that returns null, falls back to the activity's extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
