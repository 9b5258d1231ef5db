/*
 * Function that returns the fragment it was built with.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
   private val fragment: Fragment
) : Function0<Fragment> {
  override fun invoke(): Fragment {
     return fragment
  }
}
