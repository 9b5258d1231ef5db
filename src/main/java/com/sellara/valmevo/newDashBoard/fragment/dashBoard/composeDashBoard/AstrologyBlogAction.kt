/*
 * Opens the card's clickUrl in DashBoardMultipleCardsWebView, passing url and title extras; the
 * class is itself a no-argument function used as a click callback.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Context
import android.content.Intent
import android.util.Log
import com.sellara.valmevo.model.dashBoardModel.DataItem
import com.sellara.valmevo.newDashBoard.multipleCards.DashBoardMultipleCardsWebView

class AstrologyBlogAction(
    private val dataItem: DataItem,
    private val context: Context
)
    : () -> Unit {
    override fun invoke() {
        Log.d("DASH_DATA", "DashBoardScreen: " + "astrologyBlogs click")
        // An empty clickUrl makes the click do nothing apart from the log line.
        if (dataItem.details.clickUrl.isNotEmpty()) {
            val intent = Intent(context, DashBoardMultipleCardsWebView::class.java)
            intent.putExtra("url", dataItem.details.clickUrl)
            intent.putExtra("title", dataItem.details.title)
            context.startActivity(intent)
        }
    }
}
