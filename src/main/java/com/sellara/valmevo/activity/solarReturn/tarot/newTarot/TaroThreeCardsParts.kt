/*
 * Provides the pieces of the love, career and finance three-card screen: the intro panel, the
 * show-prediction button label, the three tabs and the list item with the selected tab's card and
 * reading. Each piece takes plain values from its host and wraps them as Compose state before
 * handing them to a content builder. That builder's result is then called in the caller's scope.
 * Tab selection is not held here: the host passes selectedTab in and receives changes through
 * onTabSelected, so a new tab shows only after the host recomposes with the new value.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotThreeCardResponse
import com.sellara.valmevo.theme.CustomThemeColors

/** The intro shown over the three-card screen: what the spread reads, and a button to go on. */
@Composable
internal fun taroThreeCardsDialog(customColors: CustomThemeColors, onDismiss: () -> Unit) {
    // Corners are clipped before the background is drawn, so the sheet colour fills a rounded
    // shape, with the 20 dp padding inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(customColors.bottomSheetBackgroundColor)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.love_carrer_finance),
            color = customColors.textColor,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.love_deeply_work_passionately_spend_wisely_let_our_love_career_finance_reading_guide_you),
            color = customColors.textColor.copy(alpha = 0.8f),
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        // onDismiss runs on tap; the label is the prebuilt continueButtonLabel content rather than
        // one written here.
        Button(
            onClick = onDismiss,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = customColors.buttonBackgroundColor),
            modifier = Modifier.fillMaxWidth().height(48.dp),
            content = `ComposableSingletons$TaroThreeCardsKt`.continueButtonLabel
        )
    }
}

/** The label of the show-prediction button, dimmed while no card is flipped. */
@Composable
internal fun RowScope.taroThreeCardsButtonContent(isEnabled: Boolean) {
    // rememberUpdatedState keeps one state whose value follows isEnabled, so the built text always
    // reads the newest flag; the result is then invoked in this RowScope.
    TaroThreeCardsButtonText(rememberUpdatedState(isEnabled))(this)
}

/** The host's selected tab as the state the tab pieces read and set; a set goes to onTabSelected. */
private fun selectedTabState(selectedTab: String, onTabSelected: (String) -> Unit) = object : MutableState<String> {
    // The getter always returns the selectedTab captured when the object was made. The setter only
    // forwards to onTabSelected, so a set leaves value unchanged until a new object is built with
    // the host's new tab.
    override var value: String
        get() = selectedTab
        set(value) = onTabSelected(value)

    override fun component1() = value
    // Destructured as (tab, setTab), setTab("CAREER") ends in onTabSelected("CAREER").
    override fun component2(): (String) -> Unit = { value = it }
}

/** The LOVE, CAREER and FINANCE tabs; the selected one reads black on the light indicator. */
@Composable
internal fun taroThreeCardsTabs(customColors: CustomThemeColors, selectedTab: String, onTabSelected: (String) -> Unit) {
    // A new wrapper is made on each recomposition, carrying the current selectedTab.
    val tabState = selectedTabState(selectedTab, onTabSelected)
    // These are exact, case-sensitive matches: a selectedTab of "love" leaves all three tabs
    // unselected.
    taroThreeCardsTab(selectedTab == "LOVE", TaroThreeCardsSelectLoveTab(tabState)) {
        TaroThreeCardsLoveTabText(customColors, tabState)()
    }
    taroThreeCardsTab(selectedTab == "CAREER", TaroThreeCardsSelectCareerTab(tabState)) {
        TaroThreeCardsCareerTabText(customColors, tabState)()
    }
    taroThreeCardsTab(selectedTab == "FINANCE", TaroThreeCardsSelectFinanceTab(tabState)) {
        TaroThreeCardsFinanceTabText(customColors, tabState)()
    }
}

/**
 * Draws one tab. Padding comes before clip and background, so the white highlight is a rounded
 * shape inset 4 dp from the tab's edges.
 */
@Composable
private fun taroThreeCardsTab(selected: Boolean, onClick: () -> Unit, text: @Composable () -> Unit) {
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = Modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) Color.White else Color.Transparent),
        text = text
    )
}

/** The card drawn for the selected tab, its name and its reading; a loader while the reading is on its way. */
@Composable
internal fun LazyItemScope.taroThreeCardsTabItems(
    activity: TaroThreeCards,
    customColors: CustomThemeColors,
    selectedTab: String,
    cardNumbers: Map<String, Int>,
    tarotResponse: TarotThreeCardResponse?,
    isLoading: Boolean,
) {
    // The remembered state keeps its identity across recompositions while apply overwrites its
    // value with the current tab each time, matching the rememberUpdatedState wrappers beside it.
    // The built item is invoked in this LazyItemScope.
    SelectedCardItem(
        activity,
        customColors,
        remember { mutableStateOf(selectedTab) }.apply { value = selectedTab },
        rememberUpdatedState(cardNumbers),
        rememberUpdatedState(tarotResponse),
        rememberUpdatedState(isLoading)
    )(this)
}
