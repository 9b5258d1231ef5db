/*
 * Function object that always returns the fragment it was built with.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.fragment.app.Fragment

internal class FragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
