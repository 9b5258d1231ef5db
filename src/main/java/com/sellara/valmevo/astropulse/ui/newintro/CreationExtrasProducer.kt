/*
 * Supplies ViewModel creation extras: the given producer's result if that producer exists and
 * returns non-null, otherwise the activity's default extras.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
