package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.sellara.valmevo.talk.TalkPersona
import com.sellara.valmevo.theme.CustomThemeColors

// Renders one persona card of the lazy list
internal class TalkPersonaItemContent(
    val items: List<TalkPersona>,
    val isIndia: Boolean,
    val dynamicColors: CustomThemeColors,
    val onTalkNow: (TalkPersona) -> Unit,
    val infoPersona: MutableState<TalkPersona?>
) {
    /**
     * Reads the persona at index, which throws if the index is outside items, and ties both card
     * actions to that persona.
     */
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val persona = items.get(index)
        // Tapping info only stores the persona in infoPersona for code that observes that state.
        // Tapping talk now passes the same persona to onTalkNow.
        TalkPersonaCard(
            persona, isIndia, dynamicColors,
            onClickInfo = { infoPersona.value = persona },
            onTalkNow = { onTalkNow(persona) }
        )
    }
}
