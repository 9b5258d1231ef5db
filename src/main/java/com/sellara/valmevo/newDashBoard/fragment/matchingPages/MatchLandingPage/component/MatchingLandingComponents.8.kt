package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model.MatchingProfileUi
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions

// Card showing a profile's zodiac icon (or a "+" placeholder when no sign is set) and its name.
@Composable
private fun ZodiacProfileCard(
    profile: MatchingProfileUi,
    placeholder: String,
    width: Dp,
    height: Dp,
    smallCorner: Dp,
    largeCorner: Dp,
    isFirst: Boolean,
    compact: Boolean,
    dynamicColors: CustomThemeColors,
    onClick: () -> Unit
) {
    val zodiac = profile.zodiac
    // Null when no sign is set. It is worked out once here because both the icon's content
    // description and the sign label below use it.
    val zodiacName = zodiac?.let { stringResource(it.nameRes) }
    val isLightTheme = CommonFuctions.isLightTheme()
    // The two shapes mirror each other: the first card has its small corner at bottom-end, every
    // other card at bottom-start. The other three corners always use largeCorner.
    val cardShape = if (isFirst) {
        RoundedCornerShape(
            topStart = largeCorner,
            topEnd = largeCorner,
            bottomEnd = smallCorner,
            bottomStart = largeCorner
        )
    } else {
        RoundedCornerShape(
            topStart = largeCorner,
            topEnd = largeCorner,
            bottomEnd = largeCorner,
            bottomStart = smallCorner
        )
    }
    val contentTextColor = dynamicColors.textColor

    // Padding comes last so the clickable area spans the whole card, padding included. The press
    // indication is null, so a tap shows no ripple or highlight.
    Column(
        modifier = Modifier
            .width(width)
            .height(height)
            .shadow(2.dp, cardShape, ambientColor = dynamicColors.buttonBackgroundColor.copy(alpha = 0.03f))
            .background(
                color = if (isLightTheme) dynamicColors.cardBackgroundColor else dynamicColors.bottomSheetBackgroundColor,
                shape = cardShape
            )
            .border(1.dp, dynamicColors.borderColor, cardShape)
            .clip(cardShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(14.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (zodiac != null) {
            Icon(
                painter = painterResource(id = zodiac.iconRes),
                contentDescription = zodiacName,
                modifier = Modifier.size(if (compact) 40.dp else 55.dp),
                tint = dynamicColors.buttonBackgroundColor
            )
            Spacer(modifier = Modifier.height(if (compact) 3.dp else 13.dp))
        } else {
            // With no sign, a circle with "+" takes the icon's place. It is slightly smaller than
            // the icon (38/48 dp against 40/55 dp), and a fixed 10 dp gap follows it.
            Box(
                modifier = Modifier
                    .size(if (compact) 38.dp else 48.dp)
                    .background(if (isLightTheme) dynamicColors.backgroundColor else dynamicColors.textColor, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "+",
                    color = dynamicColors.buttonBackgroundColor,
                    fontSize = if (compact) 30.sp else 38.sp,
                    fontWeight = FontWeight.Light
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
        }

        // A blank or whitespace-only name falls back to the placeholder. Long names stay on one
        // line and end in an ellipsis.
        Text(
            text = profile.name.ifBlank { placeholder },
            modifier = Modifier.fillMaxWidth(),
            color = contentTextColor,
            fontSize = if (compact) 14.sp else 16.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        if (zodiac != null) {
            Spacer(modifier = Modifier.height(if (compact) 2.dp else 5.dp))
            // zodiac is non-null in this branch, so zodiacName is set too, and orEmpty only
            // satisfies the nullable type.
            Text(
                text = zodiacName.orEmpty(),
                color = dynamicColors.buttonBackgroundColor,
                fontSize = if (compact) 11.sp else 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}
