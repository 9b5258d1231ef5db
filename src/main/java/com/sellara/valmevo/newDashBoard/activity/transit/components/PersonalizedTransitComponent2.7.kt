package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
private fun LongTermDirectionTransitionLabel2(item: PersonalizedTransitTimelineItem, colors: CustomThemeColors) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = fromDirectionAbbreviation2(item),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            maxLines = 1
        )
        // Equal gaps on both sides keep the arrow centred between the two abbreviations.
        Spacer(modifier = Modifier.width(5.dp))
        LongTermAnimatedArrow2(
            tint = colors.textColor,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = toDirectionAbbreviation2(item),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            maxLines = 1
        )
    }
}

@Composable
private fun LongTermSignLabel2(item: PersonalizedTransitTimelineItem, colors: CustomThemeColors) {
    // A missing metadata yields a null sign, which hides the whole label.
    LongTermTransitSignLabel2(item.metadata?.transit_sign, colors)
}

@Composable
private fun LongTermTransitSignLabel2(sign: String?, colors: CustomThemeColors) {
    val signDrawable = chartDrawableForSignName2(sign)
    // A null or blank sign renders nothing at all, not an empty row.
    if (!sign.isNullOrBlank()) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = sign,
                color = colors.orangeTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The spacer is added only with the image, so a sign without a drawable leaves no
            // trailing gap.
            if (signDrawable != null) {
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = signDrawable),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    colorFilter = ColorFilter.tint(colors.orangeTextColor)
                )
            }
        }
    }
}

// Arrow that nudges back and forth horizontally in an endless loop.
@Composable
private fun LongTermAnimatedArrow2(
    tint: Color,
    modifier: Modifier = Modifier
) {
    // Runs forever while composed: the offset sweeps -1.5 to 1.5 dp in 650 ms and, with Reverse,
    // sweeps back, so one full nudge cycle is 1300 ms over 3 dp of travel.
    val transition = rememberInfiniteTransition(label = "longTermArrowNudge")
    val offsetX by transition.animateFloat(
        initialValue = -1.5f,
        targetValue = 1.5f,
        animationSpec = infiniteRepeatable(
            animationSpec = tween(
                durationMillis = 650,
                easing = FastOutLinearInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "longTermArrowNudgeOffset"
    )

    Icon(
        imageVector = Icons.Rounded.ArrowForward,
        contentDescription = null,
        modifier = modifier.offset(x = offsetX.dp),
        tint = tint
    )
}
