/*
 * Returns the host activity's ViewModelStore, so view models obtained with it are shared across
 * fragments of that activity.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CurrentSkyViewModelStoreProducer(private val fragment: Fragment) : Lambda<ViewModelStore>(0),
        Function0<ViewModelStore> {
    public override operator fun invoke(): ViewModelStore {
        // Throws if called before attach or after detach.
        val owner: FragmentActivity = fragment.requireActivity()
        return owner.viewModelStore
    }
}
