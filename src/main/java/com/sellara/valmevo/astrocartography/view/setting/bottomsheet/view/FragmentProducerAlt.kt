/*
 * Returns the same fragment instance passed at construction on each call.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.fragment.app.Fragment

internal class FragmentProducerAlt(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
