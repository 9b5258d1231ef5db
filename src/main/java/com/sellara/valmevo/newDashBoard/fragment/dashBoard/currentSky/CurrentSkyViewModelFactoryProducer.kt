/*
 * Supplies the host activity's default view model factory, so view models created through it come
 * from the activity rather than the fragment.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CurrentSkyViewModelFactoryProducer(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0),
        Function0<ViewModelProvider.Factory> {
    public override operator fun invoke(): ViewModelProvider.Factory {
        // Throws when the fragment has no attached activity.
        val owner: FragmentActivity = fragment.requireActivity()
        return owner.defaultViewModelProviderFactory
    }
}
