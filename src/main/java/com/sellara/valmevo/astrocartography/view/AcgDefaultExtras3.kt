/*
 * Returns the producer's extras, or the activity's default creation extras when the producer is
 * absent or returns null.
 */
package com.sellara.valmevo.astrocartography.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class AcgDefaultExtras3(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
