/*
 * Builds the dashboard's lazy list from a network-result state. A banner item comes first in every
 * state. After it, Loading adds a shimmer; Success adds search, one item per server entry and a
 * trailing spacer; Error adds nothing more. An error raises a toast and the reload sheet from
 * inside the banner item. Success entries are routed by their type string to components. The daily
 * prediction entry also refreshes the board's profile fields and writes the sign into the shared
 * signName holder that its click handler reads.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.model.dashBoardModel.CDashBoardResponse
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.NetworkResult
import kotlin.jvm.internal.Ref

/**
 * signName is a shared mutable holder: the daily prediction entry writes it during composition and
 * the click handler built from the same holder reads it when tapped.
 */
private class DashBoardScreenLazyColumn(
    private val dashBoardData: State<NetworkResult<CDashBoardResponse?>>,
    private val board: ComposeDashBoard,
    private val isBannerVisible: MutableState<Boolean>,
    private val isSearchVisible: MutableState<Boolean>,
    private val premium: Boolean,
    private val context: Context,
    private val signName: Ref.ObjectRef<String>,

    ) : Function1<LazyListScope, Unit> {

    /**
     * Called with the LazyColumn's scope, and items appear in the order they are added here.
     */
    override fun invoke(
        lazyColumn: LazyListScope
    ) {

        lazyColumn.item {

            DashBoardBannerContent(

                isBannerVisible = isBannerVisible,
                isSearchVisible = isSearchVisible,
                composeDashBoard = board,
                premium = premium,
                dashBoardData = dashBoardData,
                context = context

            )

            val result = dashBoardData.value
            // result is a local copy of the state value, which lets the type check smart cast it.
            if (result is NetworkResult.Error) {
                // Keyed on the error value, this effect runs when the error first composes and
                // again only when a different error value arrives, not on every recomposition.
                LaunchedEffect(result) {
                    Toast.makeText(
                        board.requireContext(), "Something went wrong", Toast.LENGTH_SHORT
                    ).show()

                    board.showReloadBottomSheet()
                }
            }
        }

        // Reading the state here makes the list's structure follow it, so a state change rebuilds
        // the set of items.
        when (dashBoardData.value) {

            is NetworkResult.Error -> {

                // The toast and reload sheet are raised once per error from the banner item.
            }

            is NetworkResult.Loading -> {

                lazyColumn.item {
                    DashBoardLoadingShimmer()
                }
            }

            is NetworkResult.Success -> {

                lazyColumn.item {
                    DashBoardSearchContent()
                }

                val data = dashBoardData.value.data
                // A null body or a null response gives an empty list, so a success then shows only
                // the search item and the trailing spacer.
                val dataItems = data?.response?.dataItems ?: emptyList()
                Log.d("RESPONSE_DATA", "DashBoardScreen: $data")

                // Each item's content is chosen by index from the dataItems list captured here
                // when that item composes.
                lazyColumn.items(
                    count = dataItems.size
                ) { index ->

                    val item = dataItems[index]
                    // Entries with display set to false still take a list slot but emit no
                    // content.
                    if (item.display) {
                        // A type string with no matching branch falls to the else branch, which
                        // only logs, so that entry renders nothing.
                        when (item.type) {

                            "vedicBirthChart" -> {

                                // Most entries put a 24 dp gap above their component; the daily
                                // prediction and blog entries do not.
                                Spacer(Modifier.height(24.dp))


                                Log.d("DASH_DATA", "DashBoardScreen: vedicBirthChart")

                                VedicBirthChartComponent(
                                    details = item.details,
                                    onClick = vedicBirthChartClick(board = board)
                                )


                            }

                            "addDifferentPages" -> {

                                Spacer(Modifier.height(24.dp))

                                AddDifferentPagesComponent(
                                    details = item.details, context = context
                                )
                            }

                            "dailyAstrologyPrediction" -> {

                                // The board's profile list, selected id and selected profile are
                                // recomputed each time this entry composes.
                                board.userProfileList = ProfileListManager.getUserProfiles(board.requireContext())
                                Log.d(
                                    "USERLIST", "onViewCreated: ${board.userProfileList.size}"
                                )

                                //getting current user prediction profile or choosing default one
                                board.selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(
                                    board.requireContext(), board.userProfileList
                                )

                                //converting into Object Profile from selected ID of profile
                                board.selectedProfile =
                                    board.userProfileList.firstOrNull { it.id == board.selectedProfileId }

                                // If no profile matches the selected id, selectedProfile is null
                                // and signName keeps whatever value it already held.
                                board.selectedProfile?.let {

                                    // The sign is derived from the selected profile's birthDate
                                    // and birthMonth.
                                    signName.element = CommonFuctions.getSign(
                                        it.birthDate,
                                        it.birthMonth,

                                        )
                                }
                                Log.d("SIGN_NAME_DATA", "DashBoardScreen: ${signName.element}")

                                // A 16 dp top padding is added only while the banner is visible
                                // and search is hidden.
                                if (isBannerVisible.value && !isSearchVisible.value) {
                                    Spacer(modifier = Modifier.padding(top = 16.dp))
                                }

                                // The click handler receives the signName holder itself rather
                                // than its current string, so it sees the latest sign written
                                // above.
                                DailyAstrologyPredictionComponent(
                                    details = item.details,
                                    onClick = dailyAstrologyPredictionClick(
                                        signName, board
                                    )
                                )
                            }

                            "astrologyAllCards" -> {
                                Spacer(Modifier.height(24.dp))

                                Log.d("DASH_DATA", "DashBoardScreen: astrologyAllCards")

                                AstrologyAllCardsComponent(details = item.details, context = context)
                            }

                            "vedicAstrologyReport" -> {

                                Spacer(Modifier.height(24.dp))

                                Log.d("DASH_DATA", "DashBoardScreen: vedicAstrologyReport")

                                // This report takes the title and data fields separately rather
                                // than the whole details object.
                                VedicAstrologyReport(
                                    title = item.details.title,
                                    data = item.details.data,
                                    context = context
                                )
                            }

                            "moonCalendar" -> {

                                Spacer(Modifier.height(24.dp))

                                MoonCalendarComponent(item.details)
                            }

                            "astrologyBlogs" ->  {

                                Log.d("DASH_DATA", "DashBoardScreen: astrologyBlogs")

                                // The click handler is built from the whole item together with the
                                // context.
                                AstrologyBlogComponent(
                                    details = item.details,
                                    onClick = astrologyBlogsClick(item, context)
                                )
                            }

                            else -> {

                                Log.d("DASH_DATA", "DashBoardScreen: default")

                            }
                        }
                    }

                }

                // The trailing 80 dp spacer is added only on success, after all entries.
                lazyColumn.item {

                    Spacer(
                        modifier = Modifier.height(80.dp)
                    )

                }
            }
        }
    }
}
