/*
 * Wraps a fragment as a function returning that same fragment on every call.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
  override operator fun invoke() = fragment
}
