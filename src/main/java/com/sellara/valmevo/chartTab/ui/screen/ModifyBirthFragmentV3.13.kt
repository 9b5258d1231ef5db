package com.sellara.valmevo.chartTab.ui.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener, OnFragmentInteractionListener {

    /**
     * Always true, whatever the fragment's state.
     */
    override fun shouldHideData(): Boolean = true

    /**
     * forceWhiteBackground swaps the gradient whatever the theme, but text color still follows
     * isLightTheme.
     */
    @Composable
    fun AskChartCardV2(
        isLightTheme: Boolean,
        forceWhiteBackground: Boolean = false,
        onInteractiveChartClick: () -> Unit
    ) {
        // Nudges the arrow back and forth to invite a tap.
        val infiniteTransition = rememberInfiniteTransition(label = "arrow_anim")
        // Reverse mode plays 0 to 8 then 8 to 0, each leg 900 ms, so one full back-and-forth takes
        // 1800 ms and never stops while this stays in composition.
        val arrowOffset by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 8f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 900, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "arrow_offset"
        )
        val textColor = if (isLightTheme) Color(0xFF211A14) else Color(0xFF3B1E53)
        val backgroundBrush = if (forceWhiteBackground) {
            // Two equal stops make a flat white brush, so both branches pass the same Brush type
            // to background.
            Brush.horizontalGradient(colors = listOf(Color.White, Color.White))
        } else {
            Brush.horizontalGradient(colors = listOf(Color(0xFFE8C6F7), Color(0xFFB380C4)))
        }

        // Clip comes before background and clickable, so both the gradient and the press ripple
        // keep the 8 dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(brush = backgroundBrush)
                .clickable { onInteractiveChartClick() }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the text all width left after the icon, so a long subtitle
                // ellipsizes instead of pushing the arrow off the card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Ask your Chart",
                        color = textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(com.sellara.valmevo.R.font.josefbold)),
                        maxLines = 1
                    )
                    Text(
                        text = "Tap houses, signs or planets to learn more.",
                        color = textColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(com.sellara.valmevo.R.font.josefregular)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The offset comes after size, so the arrow is drawn shifted while its 18 dp slot
                // in the row stays put and the text never reflows. At most 8 dp to the right, it
                // stays inside the 20 dp end padding.
                Icon(
                    painter = painterResource(id = com.sellara.valmevo.R.drawable.right_straight_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .offset(x = arrowOffset.dp),
                    tint = textColor
                )
            }
        }
    }

}
