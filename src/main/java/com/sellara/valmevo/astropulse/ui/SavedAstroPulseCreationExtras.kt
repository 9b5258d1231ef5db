/*
 * Acts as a zero-argument provider of CreationExtras for creating ViewModels tied to a
 * ComponentActivity.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Uses the producer's extras when available, otherwise the activity's defaults. */
class SavedAstroPulseCreationExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        // The producer is asked on every call, and both a null producer and a producer that
        // returns null fall through to the activity's defaults.
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        return activity.defaultViewModelCreationExtras
    }
}
