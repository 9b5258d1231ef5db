/*
 * Draws the top block of the dashboard list: an optional background image, the profile header, an
 * optional search bar and optional banner advertisements. Two MutableState flags, read and written
 * through ComposeDashBoard helpers, decide which parts appear. The dashboard response in
 * dashBoardData supplies the search placeholders and banner data. Clicks are handed to action
 * objects built around the board.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.model.dashBoardModel.CDashBoardResponse
import com.sellara.valmevo.utils.NetworkResult

/**
 * The two flag states come from the caller, so values written here are seen wherever else those
 * states are read.
 */
class DashBoardItemContent(
    private val isBannerVisible: MutableState<Boolean>,
    private val isSearchVisible: MutableState<Boolean>,
    private val board: ComposeDashBoard,
    private val premium: Boolean,
    private val dashBoardData: State<NetworkResult<CDashBoardResponse>>,
    private val context: Context
) {

    @Composable
    operator fun invoke(p1: LazyItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The background depends on both flags: banner and search on picks
            // dasshboard_bg_image, banner only picks dash_bg_images, and with the banner off no
            // image is drawn at all.
            if (ComposeDashBoard.readBannerVisible(isBannerVisible) && ComposeDashBoard.readSearchVisible(
                    isSearchVisible
                )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.dasshboard_bg_image),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else if (ComposeDashBoard.readBannerVisible(isBannerVisible) && !ComposeDashBoard.readSearchVisible(
                    isSearchVisible
                )
            ) {
                // Background Image
                Image(
                    painter = painterResource(id = R.drawable.dash_bg_images),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Any result other than Success, such as loading or error, leaves dashBoard null,
                // and every later lookup then falls back to empty text or empty lists.
                val dashBoard =
                    (dashBoardData.value as? NetworkResult.Success<*>)?.data as? CDashBoardResponse
                /* Individual header name*/
                val name = board.selectedProfile?.name ?: ""
                // Header ComposeLayout
                TopHeaderComponent(name = name, onNavigate = TopHeaderAction(board), premium)

                /* Search CompossableLayout */
                if (ComposeDashBoard.readSearchVisible(isSearchVisible)) {
                    Spacer(modifier = Modifier.height(24.dp))
                    val placeholders = dashBoard?.response?.search_placeholders ?: emptyList()
                    // Search ComposeLayout
                    SearchPlaceholderComponent(
                        placeholders = placeholders,
                        modifier = Modifier,
                        onClick = SearchFocusAction(board),
                        onIconClick = SearchTapAction(board)
                    )
                }
                /* Banner CompossableLayout */
                Spacer(modifier = Modifier.height(24.dp))
                // Flags are only ever passed true here, never false, so this composable never
                // turns a banner or search bar back off once a response has enabled it.
                val bannerAdvertisement =
                    dashBoard?.response?.dataItems?.firstOrNull { it.type == "bannerAdvertisements" }
                if (bannerAdvertisement != null) {
                    ComposeDashBoard.writeBannerVisible(isBannerVisible, true)
                }
                // show_search_bar must be exactly true; null or false leaves the search flag as it
                // was.
                if (dashBoard?.response?.show_search_bar == true) {
                    ComposeDashBoard.writeSearchVisible(isSearchVisible, true)
                }
                // Banner ComposeLayout
                if (ComposeDashBoard.readBannerVisible(isBannerVisible)) {
                    // The flag may still be on from an earlier response while this one has no
                    // bannerAdvertisements item; bannerData then becomes an empty list rather than
                    // null.
                    val item =
                        dashBoard?.response?.dataItems?.firstOrNull { it.type == "bannerAdvertisements" }
                    // ✅ Pass only the data list
                    val bannerData = item?.details?.data ?: emptyList()

                    BannerAdvertisementComponent(bannerData, context)
                }
            }
        }
    }
}
