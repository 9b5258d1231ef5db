/*
 * A TextView callback that leaves the view unchanged.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.widget.TextView

object TextViewNoOpAction : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {

    }
}
