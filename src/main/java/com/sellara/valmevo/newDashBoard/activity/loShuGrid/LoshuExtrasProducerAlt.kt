/*
 * Acts as a function returning creation extras: a non-null producer's result wins, else the
 * activity's default extras are returned.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LoshuExtrasProducerAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
