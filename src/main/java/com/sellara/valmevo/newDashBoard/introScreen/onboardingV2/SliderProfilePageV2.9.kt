package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
private fun PageTitle(text: String, colors: CustomThemeColors) {
    // A 34sp line height on 28sp text keeps wrapped title lines from crowding.
    Text(
        text = text,
        color = colors.textColor,
        fontSize = 28.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center,
        lineHeight = 34.sp,
    )
}

@Composable
private fun PageSubtitle(text: String, colors: CustomThemeColors) {
    // The 20dp side inset makes subtitle lines wrap sooner than the title, which has no inset.
    Text(
        text        = text,
        modifier    = Modifier.padding(horizontal = 20.dp),
        color       = colors.textColorLight,
        fontSize    = 18.sp,
        fontFamily  = FontFamily(Font(R.font.josefregular)),
        textAlign   = TextAlign.Center,
        lineHeight  = 24.sp,
    )
}

@Composable
private fun SectionLabel(text: String, colors: CustomThemeColors) {
    Text(
        text = text,
        color = colors.textColor,
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
    )
}

/**
 * Selection is shown only through the border: 2dp in the text colour when selected, 1dp in the
 * border colour otherwise. The caller holds the selected state and handles onClick, and the chip's
 * width comes only from the modifier it passes.
 */
@Composable
private fun GenderChip(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    resId: Int,
    colors: CustomThemeColors,
    onClick: () -> Unit
) {
    // Modifier order matters here. clip comes before background so the fill takes the rounded
    // shape, and before clickable so the ripple stays inside the corners. padding is applied last,
    // so the whole padded area responds to taps.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) colors.textColor else colors.borderColor,
                shape = RoundedCornerShape(12.dp),
            )
            .clickable { onClick() }
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(
                resId,
                Modifier.size(20.dp),
                colors.textColor
            )
            Spacer(Modifier.height(7.dp))
            Text(
                text = text,
                color = colors.textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
            )
        }
    }
}
