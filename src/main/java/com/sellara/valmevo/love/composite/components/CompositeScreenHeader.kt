/*
 * Draws the top bar of a composite screen, which is a rounded square back button followed by a
 * single-line title in one horizontal row. The button reports taps only through the onBack
 * callback. Every color comes from the passed CustomThemeColors, so the header keeps no state of
 * its own.
 */
package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun CompositeScreenHeader(
    title: String,
    colors: CustomThemeColors,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip comes before clickable so the press ripple stays inside the same 8 dp rounded
        // corners that background and border draw.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                .border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            // The "Back" description gives screen readers a label for a button that shows no text.
            Icon(
                Icons.Rounded.KeyboardArrowLeft,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = colors.textColor
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the title all the width left after the 40 dp button and the 10 dp
        // spacer, so a long title is cut to one line with an ellipsis instead of running off the
        // screen.
        Text(
            text = title,
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = CompositeJosefBold,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
