/*
 * Supplies ViewModel creation extras for one activity as a callable function object.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Extras from the caller win, and the activity defaults apply only when no producer was given.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
