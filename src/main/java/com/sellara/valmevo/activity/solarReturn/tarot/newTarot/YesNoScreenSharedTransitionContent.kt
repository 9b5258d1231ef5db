/*
 * Switches the yes/no tarot screen between a card list and an opened card using an animated
 * shared-element transition. Invoking the class keys AnimatedContent on the selected card index,
 * so writing that shared state swaps the branch shown. Both branches get the shared transition
 * scope and the AnimatedContent scope as context. Their callbacks write back to states the caller
 * owns.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.YesNoViewModel
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * The fields hold state objects owned by the caller. The callbacks created below receive these
 * same instances, so their writes drive the next recomposition.
 */
private class YesNoScreenSharedTransitionContent(
    private val selectedCardIndex: MutableIntState,
    private val taro: YesNoTaro,
    private val dynamicColors: CustomThemeColors,
    private val cardCount: Int,
    private val lazyListState: LazyListState,
    private val yesNoViewModel: YesNoViewModel,
    private val showPopup: MutableState<Boolean>,
    private val randomNumber: MutableIntState,
) : @Composable SharedTransitionScope.() -> Unit {
	@Composable
	override operator fun invoke(
		sharedTransitionScope: SharedTransitionScope,
	): Unit = AnimatedContent(
        targetState = YesNoTaro.yesNoScreenSelectedCardIndex(selectedCardIndex),
        transitionSpec = YesNoScreenCardTransitionSpec,
        label = "card_transition"
	) { targetState ->
        // -1 means no card has been picked yet, so the card list is shown
        if (targetState == -1) {
            taro.NormalCardList(
                dynamicColors,
                cardCount,
                lazyListState,
                remember {
                    // The callback is remembered so the list keeps one instance across
                    // recompositions of this branch, rather than getting a new object each time.
                    YesNoScreenCardSelected(
						selectedCardIndex,
						showPopup,
						randomNumber,
					)
                },
                sharedTransitionScope,
                context = this,
            )
        } else {
            taro.OpenCardDetails(
                dynamicColors,
                randomNumber = YesNoTaro.yesNoScreenRandomNumber(randomNumber),
                remember {
                    // Remembered for the same reason as the list callback, and it writes to the
                    // same selectedCardIndex that keys the transition.
                    YesNoScreenCardOpen(selectedCardIndex)
                },
                yesNoViewModel,
                sharedTransitionScope,
                context = this,
                selectedCardIndex = YesNoTaro.yesNoScreenSelectedCardIndex(selectedCardIndex)
            )
        }
    }
}
