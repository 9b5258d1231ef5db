/*
 * Draws one home-feed section for a fortune journey. The feed item's journey type selects a
 * manager, and that manager's state flow drives the progress line, the path drawn for that type
 * and the recommended-step card. Tapping the card hands the item and a route string back to the
 * caller. Every path gets the same gift callback, which sets a local flag that opens the gift
 * sheet.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyItem
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyManager
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * These are top-level values, so the fonts are built once and shared by every composition instead
 * of being rebuilt on each recomposition.
 */
private val FortuneTitleFont = FontFamily(Font(R.font.josefbold))
private val FortuneBodyFont = FontFamily(Font(R.font.josefregular))

/**
 * A "fortune_teller" home section: the journey (by journey_type) with its progress path, the
 * recommended next step (tap → onFortuneTellClick(item, its on_tap, else the journey type)) and
 * the gift sheet at the end of the path. Progress comes from the journey's FortuneJourneyManager,
 * configured from the feed.
 */
@Composable
fun FortuneTellerComponent(
    dataItem: DataItem,
    dynamicColors: CustomThemeColors,
    onFortuneTellClick: (FortuneJourneyItem, String) -> Unit
) {
    val context = LocalContext.current
    // This returns before any remember call. When the type cannot be resolved, the section
    // composes nothing at all, not even its title.
    val type = FortuneJourneyType.from(dataItem.journey_type) ?: return
    // The manager is keyed on the type, so it is reused across recompositions and only fetched
    // again when the item's journey type changes.
    val manager = remember(type) { FortuneJourneyManager.getInstance(context, type) }
    // Each emission of the manager's state recomposes the whole section.
    val state by manager.state.collectAsState()
    var showGiftSheet by remember { mutableStateOf(false) }
    // The exact progress is converted to a Float once, and that one value feeds every path and the
    // gift sheet. Solar return and ACG receive it as both the current and the target value.
    val progress = state.exactProgress.toFloat()
    val onGiftClick = { showGiftSheet = true }

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The title falls back from title to heading to the type's display name. For example, a
        // null title with heading "Your chart" shows "Your chart".
        Text(
            text = dataItem.title ?: dataItem.heading ?: type.displayName,
            color = dynamicColors.textColor,
            fontSize = 20.sp,
            fontFamily = FortuneTitleFont
        )
        dataItem.description?.let {
            Text(text = it, color = dynamicColors.textColorLight, fontSize = 14.sp, fontFamily = FortuneBodyFont)
        }
        // state.message is a string resource id that the context resolves. A displayProgress of 40
        // renders as "40% · " followed by that string.
        Text(
            text = "${state.displayProgress}% · ${context.getString(state.message)}",
            color = dynamicColors.textColor,
            fontSize = 14.sp,
            fontFamily = FortuneBodyFont
        )
        // Each journey type has its own path composable and there is no else branch, so a new
        // FortuneJourneyType value needs a branch here.
        when (type) {
            FortuneJourneyType.BIRTH_CHART -> BirthChartFortuneProgressBar(
                progressPercent = progress,
                steps = state.pathSteps,
                recommendedItem = state.recommendedItem,
                onGiftClick = onGiftClick
            )
            FortuneJourneyType.SOLAR_RETURN -> SolarReturnFortuneProgressBar(
                progressPercent = progress,
                targetProgressPercent = progress,
                steps = state.pathSteps,
                onGiftClick = onGiftClick
            )
            // The current step is the recommended item's parent id, falling back to its own id, so
            // a recommended sub-step marks its parent step.
            FortuneJourneyType.ACG -> AcgFortuneProgressPath(
                progressPercent = progress,
                targetProgressPercent = progress,
                steps = state.pathSteps,
                currentStepId = state.recommendedItem?.parentId ?: state.recommendedItem?.id,
                isComplete = state.isComplete,
                accentColor = dynamicColors.buttonBackgroundColor,
                onGiftClick = onGiftClick
            )
            // Synastry's path receives only the step titles, with no recommended item or
            // completion flag.
            FortuneJourneyType.SYNASTRY -> FortuneProgressBarV2(
                progressPercent = progress,
                staticStepTitles = state.pathSteps.map { it.title },
                onGiftClick = onGiftClick
            )
        }
        // The card is left out while the state has no recommended item. A blank onTap is replaced
        // by the type's value when the card is tapped.
        state.recommendedItem?.let { item ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(dynamicColors.cardBackgroundColor)
                    .border(1.dp, dynamicColors.borderColor, RoundedCornerShape(16.dp))
                    .clickable { onFortuneTellClick(item, item.onTap.ifBlank { type.value }) }
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(text = item.title, color = dynamicColors.textColor, fontSize = 16.sp, fontFamily = FortuneTitleFont)
                Text(text = item.description, color = dynamicColors.textColorLight, fontSize = 14.sp, fontFamily = FortuneBodyFont)
                // The label falls back from button_text to the CTA text to "Continue". It has no
                // click handler of its own, so taps reach the card.
                Text(
                    text = dataItem.button_text ?: dataItem.cta?.text ?: "Continue",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FortuneTitleFont,
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(dynamicColors.buttonBackgroundColor)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
        }
    }

    // Dismissing the sheet clears the flag, and a later gift tap shows it again.
    if (showGiftSheet) {
        FortuneGiftBottomSheet(
            journeyName = type.displayName,
            giftKey = dataItem.gift_key,
            progressPercent = progress,
            onDismiss = { showGiftSheet = false }
        )
    }
}
