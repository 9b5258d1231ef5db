package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BlackFridayGiftItem
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BlackFridayGiftSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalStreakRewardsStore

import kotlinx.coroutines.launch

// Builds the gift sheet from the festival streak rewards, with their claim states, and hands it to
// the sheet host.
@Composable
fun GiftSheetWithClaims(
    sheet: BlackFridayGiftSheet,
    openRoute: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val texts = rememberScratchTexts()
    val scope = rememberCoroutineScope()
    // Worked out once while this stays composed, not on each recomposition.
    val isIndia = remember { LocationHelper().isUserInIndia() }

    // Load the rewards once if the store has none yet.
    LaunchedEffect(Unit) {
        if (FestivalStreakRewardsStore.rewards == null) {
            FestivalStreakRewardsStore.load()
        }
    }

    // Until the store has loaded, the sheet shows no items rather than waiting.
    val rewards = FestivalStreakRewardsStore.rewards ?: emptyList()
    val claimingId = FestivalStreakRewardsStore.claimingId
    val items = rewards.map { reward ->
        val (status, label) = when {
            reward.claimed -> "CLAIMED" to texts.claimed
            // Claimed is checked before the claiming id, so a finished reward shows as claimed
            // even while its id is still the claiming one.
            claimingId == reward.id -> "LOADING" to texts.claiming
            reward.claimable -> "CLAIM" to texts.claim
            else -> "UNLOCK" to texts.unlock
        }
        BlackFridayGiftItem(
            reward.id?.toString(),
            giftIcon(reward),
            giftTitle(reward, isIndia, texts),
            giftSubtitle(reward, texts),
            status,
            label,
        )
    }

    val noop = remember { { _: String -> } }
    // Keyed on rewards so the lookup always searches the current list, not the one from an earlier
    // composition.
    val onTap = remember(rewards, scope, texts, context, openRoute) {
        { tapped: BlackFridayGiftItem, close: () -> Unit ->
            val reward = rewards.firstOrNull { it.id?.toString() == tapped.id }
            if (reward != null) {
                if (reward.claimable) {
                    scope.launch {
                        FestivalStreakRewardsStore.claim(reward, context, texts)
                    }
                } else if (!reward.claimed) {
                    // A locked gift leads to the subscription screen.
                    close()
                    openRoute("SUBSCRIPTION")
                }
            }
        }
    }

    // The sheet's own items are replaced and its footer dropped.
    BlackFridayGiftSheetHost(
        sheet.copy(items = items, footer = null),
        onDismiss,
        noop,
        onTap,
    )
}
