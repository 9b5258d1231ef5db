/*
 * Renders one astrologer card in a lazy list and wires its two taps. The constructor captures
 * list-wide data and shared Compose state once, and invoke is then called for each row with its
 * index. A card tap opens the astrologer detail for the selected profile. Chat Now passes the same
 * MutableState holders to DashboardChatAstrologersSectionOnChatNow, so that handler works on state
 * shared with every card.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps only values that are the same for every row, so one instance can serve each index of the
 * list.
 */
class DashboardChatAstrologersSectionContent(
    private val items: List<AstroProfile>,
    private val dynamicColors: CustomThemeColors,
    private val hasAnyVisibleOffer: Boolean,
    private val context: Context,
    private val selectedProfile: NewProfileListModel?,
    private val coroutineScope: CoroutineScope,
    private val activeAstrologerId: MutableState<Int?>,
    private val profileList: MutableState<List<NewProfileListModel>?>,
    private val pendingMatchAstrologer: MutableState<AstroProfile?>,
    private val showSecondProfileSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Throws if index is outside items, so the list must be sized from this same items list.
        val profile = items[index]
        val colors = dynamicColors
        // Reading activeAstrologerId.value during composition means a change to the active id
        // recomposes this card.
        val isSelected = activeAstrologerId.value == profile.id
        // A missing about or a null showOffer counts as no offer, and only an explicit true shows
        // it.
        val showSpecialOffer = profile.about?.showOffer == true
        // Same value for every card, unlike showSpecialOffer, which depends on each profile.
        val showAnyOfferPrice = hasAnyVisibleOffer

        DashboardAstrologerCardV2(
            profile = profile,
            dynamicColors = colors,
            isSelected = isSelected,
            showSpecialOffer = showSpecialOffer,
            showAnyOfferPrice = showAnyOfferPrice,
            onCardClick = {
                openAstrologerDetail(
                    context = context,
                    item = profile,
                    selectedProfile = selectedProfile
                )
            },
            onChatNow = {
                DashboardChatAstrologersSectionOnChatNow(
                    selectedProfile = selectedProfile,
                    context = context,
                    profileList = profileList,
                    coroutineScope = coroutineScope,
                    pendingMatchAstrologer = pendingMatchAstrologer,
                    showSecondProfileSheet = showSecondProfileSheet,
                    activeAstrologerId = activeAstrologerId,
                    item = profile
                )
            }
        )
    }
}
