package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotThreeCardResponse
import com.sellara.valmevo.theme.CustomThemeColors

// The three readings of the spread, in tab order.
private val threeCardCategories = listOf("LOVE", "CAREER", "FINANCE")

/** The intro shown over the three-card screen: what the spread reads, and a button to go on. */
@Composable
internal fun taroThreeCardsDialog(customColors: CustomThemeColors, onDismiss: () -> Unit) {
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
        Button(
            onClick = onDismiss,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = customColors.buttonBackgroundColor),
            modifier = Modifier.fillMaxWidth().height(48.dp),
            content = `ComposableSingletons$TaroThreeCardsKt`.lambda_1
        )
    }
}

/** The label of the show-prediction button, dimmed while no card is flipped. */
@Composable
internal fun RowScope.taroThreeCardsButtonContent(isEnabled: Boolean) {
    Text(
        text = stringResource(R.string.show_my_tarot_prediction),
        color = if (isEnabled) Color.White else Color.White.copy(alpha = 0.2f),
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
}

/** The LOVE, CAREER and FINANCE tabs; the selected one reads black on the light indicator. */
@Composable
internal fun taroThreeCardsTabs(customColors: CustomThemeColors, selectedTab: String, onTabSelected: (String) -> Unit) {
    val labels = mapOf("LOVE" to R.string.love, "CAREER" to R.string.career, "FINANCE" to R.string.finance)
    threeCardCategories.forEach { category ->
        Tab(
            selected = selectedTab == category,
            onClick = { onTabSelected(category) },
            modifier = Modifier
                .padding(4.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(if (selectedTab == category) Color.White else Color.Transparent),
            text = {
                Text(
                    text = stringResource(labels.getValue(category)),
                    color = if (selectedTab == category) Color.Black else customColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )
    }
}

/** The card drawn for the selected tab and its reading; a loader while the reading is on its way. */
@Composable
internal fun taroThreeCardsTabItems(
    activity: TaroThreeCards,
    customColors: CustomThemeColors,
    selectedTab: String,
    cardNumbers: Map<String, Int>,
    tarotResponse: TarotThreeCardResponse?,
    isLoading: Boolean,
) {
    val cardNumber = cardNumbers[selectedTab]
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        AsyncImage(
            model = "https://cdn.example/web/images/tarot/$cardNumber.png",
            contentDescription = selectedTab,
            placeholder = painterResource(id = R.drawable.taro_card_img),
            error = painterResource(id = R.drawable.taro_card_img),
            modifier = Modifier.size(width = 160.dp, height = 260.dp).clip(RoundedCornerShape(12.dp))
        )
        Spacer(Modifier.height(20.dp))
        if (isLoading || tarotResponse == null) {
            CircularProgressIndicator(color = customColors.textColor)
        } else {
            val reading = when (selectedTab) {
                "CAREER" -> tarotResponse.career
                "FINANCE" -> tarotResponse.finance
                else -> tarotResponse.love
            }
            Text(
                text = reading.orEmpty(),
                color = customColors.textColor,
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
        Spacer(Modifier.height(40.dp))
    }
}
