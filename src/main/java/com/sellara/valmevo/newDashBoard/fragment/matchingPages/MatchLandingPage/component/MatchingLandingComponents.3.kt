package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

// Header of the matching landing screen: profile badge, synastry title and info button.
@Composable
private fun MatchingHeader(
    colors: CustomThemeColors,
    premium: Boolean,
    onProfileClick: () -> Unit,
    onInfoClick: () -> Unit
) {
    // The background goes on this outer Box, not the padded Row, so the header colour also fills
    // the 46dp top and 14dp bottom padding.
    Box(
        Modifier
            .fillMaxWidth()
            .background(colors.backgroundColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 46.dp, bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            ProfileAvatarBadge(colors, premium, onProfileClick)
            Spacer(Modifier.width(12.dp))
            // With Arrangement.Start, this weight is what pushes the info button to the right
            // edge; without it the button would sit right after the title, and a long title could
            // squeeze the button.
            Text(
                text = stringResource(R.string.synastry),
                color = colors.textColor,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                modifier = Modifier.weight(1f), // <-- takes remaining space
            )

            // Info button
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .background(
                        color = colors.cardBackgroundColor,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .border(
                        width = 0.6.dp,
                        color = colors.borderColor,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onInfoClick() },
                contentAlignment = Alignment.Center
            ) {
                // The click handler belongs to the enclosing 42dp Box, not this 22dp icon, so the
                // whole box is the tap target. Because clip comes before clickable, the ripple
                // stays inside the 12dp rounded corners.
                Icon(
                    painter = painterResource(id = R.drawable.info),
                    contentDescription = "Synastry information",
                    tint = colors.textColor,
                    modifier = Modifier.size(22.dp)
                )
            }

        }
    }
}
