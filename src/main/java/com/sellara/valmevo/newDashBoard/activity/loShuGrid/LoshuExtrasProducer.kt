/*
 * Supplies ViewModel creation extras, using the given producer when present and otherwise falling
 * back to the activity's defaults.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LoshuExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
