/*
 * Renders one lazy list item showing the card image, card name and reading for whichever of the
 * CAREER, LOVE or FINANCE tabs is selected. The invoke operator reads the shared states during
 * composition, so a change to the selected tab, card numbers, response or loading flag recomposes
 * it. The tab picks both the key into the card-number map and the matching field of the tarot
 * response. The card number then picks a name resource from cards.tarotCards and the image to
 * load. While loading is true, a spinner replaces the name and reading.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotThreeCardResponse
import com.sellara.valmevo.theme.CustomThemeColors

// Lazy list item showing the card and reading for the selected tab
internal class SelectedCardItem(
    private val cards: TaroThreeCards,
    private val dynamicColors: CustomThemeColors,
    private val selectedTabState: MutableState<String>,
    private val cardNumbersState: State<Map<String, Int>>,
    private val tarotResponseState: State<TarotThreeCardResponse?>,
    private val isLoadingState: State<Boolean>
) {

    /**
     * The item scope parameter is taken but not used; the layout is emitted straight into the
     * caller's content.
     */
    @Composable
    operator fun invoke(
        item: LazyItemScope
    ) {
        // Each branch yields the card number, the string resource for its name and the reading
        // text. For example, the LOVE tab with a map entry of 3 and a response whose love is null
        // gives 3, tarotCards[2] and the waiting text.
        val (cardNumber, cardResId, detailedReading) = when (selectedTabState.value) {
            "CAREER" -> {
                // A tab with no entry in the map falls back to card 1.
                val cardNum = cardNumbersState.value["CAREER"] ?: 1
                // Card numbers are 1-based, so 1 maps to index 0. Zero, a negative number or
                // anything above the list size gives the unknown-card name instead of an
                // out-of-bounds read.
                val cardResId = if (cardNum in 1..cards.tarotCards.size) {
                    cards.tarotCards[cardNum - 1]
                } else R.string.unknown_card

                // The waiting text is used both when no response has arrived yet and when the
                // response has no career text.
                val reading = tarotResponseState.value?.career
                    ?: stringResource(R.string.waiting_for_reading)

                Triple(cardNum, cardResId, reading)
            }
            "LOVE" -> {
                val cardNum = cardNumbersState.value["LOVE"] ?: 1
                val cardResId = if (cardNum in 1..cards.tarotCards.size) {
                    cards.tarotCards[cardNum - 1]
                } else R.string.unknown_card
                val reading = tarotResponseState.value?.love
                    ?: stringResource(R.string.waiting_for_reading)

                Triple(cardNum, cardResId, reading)
            }
            "FINANCE" -> {
                val cardNum = cardNumbersState.value["FINANCE"] ?: 1
                val cardResId = if (cardNum in 1..cards.tarotCards.size) {
                    cards.tarotCards[cardNum - 1]
                } else R.string.unknown_card
                val reading =
                    tarotResponseState.value?.finance ?: stringResource(R.string.waiting_for_reading)
                Triple(cardNum, cardResId, reading)
            }
            else -> {
                // Any tab value other than the three known keys shows card 1 with the unknown-card
                // name and the no-reading text.
                Triple(1, R.string.unknown_card, stringResource(R.string.no_reading_available))
            }
        }
        // Show selected card
        val cardSize = 350.dp
        // The image URL is built from the raw card number, not from the name resource. The bundled
        // card drawable is shown while the image loads and also when it fails.
        AsyncImage(
            model = "https://tarot-cdn.example/web/images/tarot/$cardNumber.png",
            contentDescription = "Selected Tarot Card",
            modifier = Modifier
                .size(cardSize)
                .clip(RoundedCornerShape(16.dp)),
            placeholder = painterResource(R.drawable.taro_card_img),
            error = painterResource(R.drawable.taro_card_img)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Show reading
        // Loading state or reading
        if (isLoadingState.value) {

            // Loading indicator while the reading is being fetched
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = dynamicColors.textColor
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Loading your reading...",
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    color = dynamicColors.textColorLight
                )
            }

        } else {

            // The name is resolved only in the non-loading branch, after the card number has been
            // checked against the list size.
            val readingHeader = stringResource(cardResId)

            // Card name followed by the reading text

            Text(
                text = readingHeader,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                style = TextStyle(
                    color = dynamicColors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                )
            )

            Spacer(Modifier.height(8.dp))
            Text(
                text = detailedReading,
                fontSize = 16.sp,
                lineHeight = 28.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                color = dynamicColors.primaryTextLightColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )
        }

        // This trailing gap is added after both the loading branch and the reading branch.
        Spacer(modifier = Modifier.height(16.dp))

    }



}
