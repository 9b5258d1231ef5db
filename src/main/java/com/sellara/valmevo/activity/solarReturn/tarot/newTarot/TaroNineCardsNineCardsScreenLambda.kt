/*
 * Builds the content of a lazy list as an object rather than a lambda, so the caller can pass it
 * wherever a LazyListScope function is expected. It keeps the theme colours, the loading and
 * response states, the card maps and the coroutine scope, and hands these same references to
 * NineCardsScreenItem.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope

// Body of the LazyColumn in NineCardsScreen: the whole screen is a single item.
internal class TaroNineCardsNineCardsScreenLambda(
    private val dynamicColors: CustomThemeColors,
    private val isLoading: State<Boolean>,
    private val selectedTimeFrame: MutableState<String>,
    private val tarotResponse: State<TarotNineCardResponse>,
    private val cardNumbers: State<Map<String, Int>>,
    private val cardIndices: MutableState<Map<String, Int>>,
    private val coroutineScope: CoroutineScope,
) : Function1<LazyListScope, Unit> {
    /**
     * The LazyColumn parameter is the receiver scope that the lazy list supplies.
     */
    override fun invoke(
        LazyColumn: LazyListScope,
    ) {
        // No key is given, so the item is identified by its position.
        LazyColumn.item(
            content = NineCardsScreenItem(
                dynamicColors, isLoading, selectedTimeFrame, tarotResponse, cardNumbers,
                cardIndices, coroutineScope
            )
        )
    }
}
