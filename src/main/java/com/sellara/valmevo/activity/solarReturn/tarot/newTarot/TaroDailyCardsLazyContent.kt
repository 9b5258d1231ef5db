/*
 * Builds the daily tarot screen body as one lazy-list item: the card image picked by randomNumber,
 * then the reading held in tarotResponse. The class is a Function1 over LazyListScope, so an
 * instance can be passed where list content is expected, and invoke adds the item. Both State
 * values are read inside the item, so a new number or a new response recomposes it. A successful
 * response shows name, description, affirmation and keywords, while loading shows a spinner with a
 * caption.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TaroDailyResponse
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.NetworkResult

/**
 * cards supplies the FlowRow layout used for the keyword chips, and dynamicColors supplies all
 * text and spinner colors.
 */
internal class TaroDailyCardsLazyContent(
    private val dynamicColors: CustomThemeColors,

    private val cards: TaroDailyCards,
    private val randomNumber: State<Int>,
    private val tarotResponse: State<NetworkResult<TaroDailyResponse>>,

) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Everything sits in a single item, so the image and the reading are laid out and scrolled
        // as one unit.
        lazyColumn.item {
            // Tarot card image
            val cardUrl = "https://images.example/web/images/tarot/${randomNumber.value}.png"
            // Placeholder and error use the same drawable, so the default card art shows while the
            // image loads and after a failed load.
            AsyncImage(
                model = cardUrl,
                contentDescription = "Selected Tarot Card",
                modifier = Modifier
                    .size(350.dp)
                    .clip(RoundedCornerShape(16.dp)),
                placeholder = painterResource(id = R.drawable.taro_card_img),
                error = painterResource(id = R.drawable.taro_card_img)
            )
            Spacer(modifier = Modifier.height(24.dp))

            // Reading for the drawn card

            when (val state = tarotResponse.value) {
                is NetworkResult.Success -> {
                    // data is treated as nullable, and each field falls back to an empty string. A
                    // success with no payload therefore still shows both headings, with blank text
                    // under them.
                    val data = state.data

                    // name
                    Text(
                        text = data?.name ?: "",
                        style = TextStyle(
                            color = dynamicColors.textColor,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            fontSize = 20.sp
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // description

                    Text(
                        text = data?.desc ?: "",
                        color = dynamicColors.primaryTextLightColor,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        fontSize = 16.sp,
                        lineHeight = 28.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                    )
                    Spacer(modifier = Modifier.height(24.dp))

                    // Affirmation of the day
                    Text(
                        text = stringResource(R.string.affirmation_of_the_day),
                        color = dynamicColors.textColor,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        fontSize = 18.sp,
                        lineHeight = 28.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = data?.affirmations ?: "",
                        color = dynamicColors.primaryTextLightColor,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        fontSize = 16.sp,
                        lineHeight = 28.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                    )
                    Spacer(modifier = Modifier.height(24.dp))

                    // Focus keywords
                    Text(
                        text = stringResource(R.string.focus_of_the_day),
                        color = dynamicColors.textColor,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        fontSize = 18.sp,
                        lineHeight = 28.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Keywords arrive as one comma-separated string. For example, "love, , growth
                    // ,trust" splits into four parts, is trimmed, and loses the blank part, giving
                    // [love, growth, trust]. A null or empty value gives an empty list, because
                    // its single empty part is filtered out.
                    val keywordsString = data?.keywords ?: ""
                    val keywordsList = keywordsString.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    // These five fixed chip colors are handed to the keyword content together with
                    // the list.
                    val chipColors = listOf(
                        Color(0xFFFFCDD2),
                        Color(0xFFFFECB3),
                        Color(0xFFE0E0E0),
                        Color(0xFFBBDEFB),
                        Color(0xFFFFF9C4)
                    )
                    // Passes the padded modifier, two 12.dp values and a content lambda, and that
                    // lambda renders the keyword list with the chip colors.
                    cards.FlowRow(
                        Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                        12.dp,
                        12.dp
                    ) { TaroDailyCardsKeywordsContent(keywordsList, chipColors) }

                }

                is NetworkResult.Error -> {
                }

                is NetworkResult.Loading -> {
                    // The spinner and caption take the place of the reading until the state
                    // changes to another result.
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = dynamicColors.textColor
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "Loading your reading...",
                        color = dynamicColors.textColorLight,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }

                else -> {
                }

            }
            // This spacer sits outside the when, so every state ends with 16.dp of bottom space.
            Spacer(modifier = Modifier.height(16.dp))


        }
    }

}
