/*
 * Forwards a tap on a dashboard data item to handleClick, passing the item's type and on_tap
 * value.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem

internal class DataItemTapAction(
    private val dataItem: DataItem,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val onTap = dataItem.on_tap
        // A null or empty on_tap turns the tap into a no-op, so handleClick never receives either
        // value.
        if (onTap != null && onTap.isNotEmpty()) {
            handleClick(context, dataItem.type, dataItem.on_tap)
        }
    }
}
