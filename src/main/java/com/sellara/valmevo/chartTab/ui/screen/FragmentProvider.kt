/*
 * Returns the same fragment it was constructed with on every call.
 */
package com.sellara.valmevo.chartTab.ui.screen

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
