/*
 * Supplies CreationExtras for a view model scoped to the fragment's host activity. A non-null
 * result from the optional producer takes priority; otherwise the activity's default extras are
 * returned.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CurrentSkyViewModelExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) : Lambda<CreationExtras>(0),
        Function0<CreationExtras> {
    public override operator fun invoke(): CreationExtras {
        val factoryExtras: CreationExtras? = extrasProducer?.invoke()
        if (factoryExtras != null) {
            return factoryExtras
        }
        // requireActivity throws if the fragment is not attached, so this must be invoked only
        // while it is attached.
        val owner: FragmentActivity = fragment.requireActivity()
        return owner.defaultViewModelCreationExtras
    }
}
