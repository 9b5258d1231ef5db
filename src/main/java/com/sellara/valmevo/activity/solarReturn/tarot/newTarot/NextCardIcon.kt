/*
 * Draws the forward-arrow icon as a composable function object. Its tint depends on whether a card
 * follows the current one. The index and card list are fixed at construction, so showing another
 * page needs a new instance.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardDetail
import com.sellara.valmevo.theme.CustomThemeColors

internal class NextCardIcon(
    private val currentIndex: Int,
    private val cards: List<CardDetail>,
    private val dynamicColors: CustomThemeColors
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val painter = painterResource(R.drawable.arrow_right)
        // This uses the same bound as NextCardAction: with 5 cards, index 3 gives textColor and
        // index 4 gives backgroundColor.
        val tint =
            if (currentIndex < cards.size - 1) dynamicColors.textColor else dynamicColors.backgroundColor
        Icon(
            painter,
            contentDescription = "Next Card",
            modifier = Modifier.size(58.dp),
            tint = tint
        )
    }
}
