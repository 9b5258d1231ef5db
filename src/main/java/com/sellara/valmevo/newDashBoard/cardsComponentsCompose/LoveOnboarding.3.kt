package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import kotlin.math.abs

/**
 * One pager page: a love data card, or the feedback card after the last data card.
 */
@Composable
private fun PagerScope.loveCardsPage(
    list: List<LoveCardData>,
    state: PagerState,
    feedbackGiven: MutableState<Boolean>,
    feedbackRating: MutableIntState,
    leftSign: String,
    rightSign: String,
    leftSignId: Int?,
    rightSignId: Int?,
    introDone: MutableState<Boolean>,
    i: Int,
) {
    // The pager holds one page more than the list: the index just past the last card is the
    // feedback page, and data is null there.
    val isFeedbackPage = i == list.size
    val data = list.getOrNull(i)

    // Calculate transform properties based on distance from current page
    val pageOffset = abs((state.currentPage - i) + state.currentPageOffsetFraction)
    // The offset is clamped to 0..1, so pages two or more away look the same as direct neighbors.
    // At offset 0.5 this gives scale 0.95, alpha 0.825 and rotation 2.5 degrees.
    val scale = lerp(
        start = 0.90f,  // Unscaled size (surrounding pages)
        stop = 1f,      // Scaled size (current page)
        fraction = 1f - pageOffset.coerceIn(0f, 1f)
    )
    val alpha = lerp(
        start = 0.65f,  // Lower opacity for surrounding pages
        stop = 1f,      // Higher opacity for current page
        fraction = 1f - pageOffset.coerceIn(0f, 1f)
    )
    val rotation = lerp(
        start = 5f,     // 5 degrees rotation for surrounding pages
        stop = 0f,      // No rotation for current page
        fraction = 1f - pageOffset.coerceIn(0f, 1f)
    )

    Box(
        modifier = Modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                // The qualifier is needed because the local alpha shadows the layer property of
                // the same name.
                this.alpha = alpha
                rotationZ = rotation
            }
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (isFeedbackPage) {
            LoveFeedbackCard(
                feedbackGiven.value,
                feedbackRating.intValue
            ) { rating ->
                if (!feedbackGiven.value) {
                    feedbackGiven.value = true
                    feedbackRating.intValue = rating
                    sendLoveFeedback(rating)
                }
            }
        } else {
            // When data is null (an index outside the list that is not the feedback page), the
            // page is left empty.
            data?.let {
                // Only the settled current page counts as active. Intro animation is allowed until
                // introDone becomes true.
                LoveDataCard(
                    cardIndex = i,
                    data = it,
                    leftSign = leftSign,
                    rightSign = rightSign,
                    leftSignId = leftSignId,
                    rightSignId = rightSignId,
                    isActive = i == state.currentPage,
                    allowIntroAnimation = !introDone.value
                )
            }
        }
    }
}

@Composable
private fun HeaderSectionLove(
    primaryName: String,
    secondaryName: String,
    dynamicColors: CustomThemeColors,
) {
    // Prefer real names; fall back to a generic placeholder.
    val nameText = if (primaryName.isNotBlank() && secondaryName.isNotBlank()) {
        "$primaryName & $secondaryName"
    } else {
        stringResource(R.string.you_and_your_match)
    }
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text is kept to one line with an ellipsis, so long name pairs never push the
        // subtitle down.
        Text(
            text = "${stringResource(R.string.hi)}, $nameText",
            color = dynamicColors.textColor,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = stringResource(R.string.your_love_story),
            color = dynamicColors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}

/* ---------------------- Cards ---------------------- */

/**
 * Card for one data page; the container color cycles through six colors.
 */
@Composable
private fun LoveDataCard(
    cardIndex: Int,
    data: LoveCardData,
    leftSign: String,
    rightSign: String,
    leftSignId: Int?,
    rightSignId: Int?,
    isActive: Boolean,
    allowIntroAnimation: Boolean
) {
    // The colors repeat every six cards; for example, index 7 gets the same color as index 1.
    val containerColor = when (cardIndex%6) {
        0 -> Color(0xFFFCE2F0)
        1 -> Color(0xFFFFF1D9)
        2 -> Color(0xFFC8E9FA)
        3 -> Color(0xFFEBE4FA)
        4 -> Color(0xFFD7ECDE)
        else -> Color(0xFFFADCDC)
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(660.dp),
        shape = RoundedCornerShape(30.dp),
        colors = CardDefaults.cardColors(containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
        }
    }
}
