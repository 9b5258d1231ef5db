/*
 * On invoke, opens the web view screen with the click URL of the banner at the page index fixed at
 * construction. page must be a valid index into activeBanners or the lookup throws, and only the
 * url extra is set.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Context
import android.content.Intent

import com.sellara.valmevo.model.dashBoardModel.Data
import com.sellara.valmevo.newDashBoard.multipleCards.DashBoardMultipleCardsWebView

class BannerAdvertisementClickAction(
    private val context: Context,
    private val activeBanners: List<Data>,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, DashBoardMultipleCardsWebView::class.java)
        intent.putExtra("url", activeBanners[page].clickUrl)
        context.startActivity(intent)
    }
}
