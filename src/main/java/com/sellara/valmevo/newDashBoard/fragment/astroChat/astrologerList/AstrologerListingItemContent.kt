/*
 * Draws one row of the lazy astrologer list by looking up the item at the given index and passing
 * it to AstrologerListingCard, along with the shared offer, region, colour and loading settings.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroProfile
import com.sellara.valmevo.theme.CustomThemeColors

class AstrologerListingItemContent(
    private val items: List<AstrologerListingItem>,
    private val offer: FreeChatOffer,
    private val isFreeChatUnlocked: Boolean,
    private val isIndia: Boolean,
    private val dynamicColors: CustomThemeColors,
    private val loadingStates: Map<String, Boolean>,
    private val onCardClick: (AstroProfile, Boolean) -> Unit,
    private val onChatClick: (AstroProfile) -> Unit
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // A row counts as free-chat only when the screen-wide unlock is on and the item's
        // isFreeChat is exactly true, so null counts as false. Loading state is looked up by the
        // profile id as a string and is false when that key is missing.
        AstrologerListingCard(
            listingItem = item,
            index = index,
            freeChatOffer = offer,
            isFreeChatUnlocked = isFreeChatUnlocked && item.offer.isFreeChat == true,
            isLoggedInUserAnIndian = isIndia,
            colors = dynamicColors,
            isChatLoading = loadingStates[item.profile.id.toString()] ?: false,
            onCardClick = { onCardClick(item.profile, isFreeChatUnlocked && item.offer.isFreeChat == true) },
            onChatClick = { onChatClick(item.profile) }
        )
    }
}
