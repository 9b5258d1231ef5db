package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions

// Premium card that lists the paid progression insights.
@Composable
private fun ProgressionPremiumCard(colors: CustomThemeColors) {
    val bullets = listOf(
        "Lifetime Sun chapters with editorial reading",
        "Every progressed Moon transition, dated",
        "All major progressed aspects to natal",
        "30-year annual outlook",
        "PDF + .ics timeline emailed",
    )
    // Zero padding lets the banner image reach the card edges, so the text column below supplies
    // its own 18/20 dp inset.
    ProgressionCard(colors, values = PaddingValues(0.dp)) {
        // The fixed 206 dp height with Crop fills the band at any image aspect ratio by trimming
        // instead of stretching.
        AsyncImage(
            model = "https://cdn.example/insights/signature-sign/aries.png",
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(206.dp),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "Go all-in",
                color = colors.orangeTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "Your whole progressed life.",
                color = colors.textColor, fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
            )
            Text(
                "Past, present, and the next 30 years — every chapter and transition, in one PDF.",
                color = colors.textColorLight, fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
            )
            Spacer(Modifier.height(18.dp))
            // Each row is followed by an 8 dp spacer, so after the last bullet 8 + 10 = 18 dp
            // separates it from the price, matching the 18 dp above the list.
            bullets.forEach { b ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // With a 19 dp circle and a 14 dp icon, the check keeps 2.5 dp of margin on
                    // each side.
                    Box(
                        modifier = Modifier
                            .size(19.dp)
                            .clip(CircleShape)
                            .background(if (CommonFuctions.isLightTheme()) colors.textColorLight else colors.textColor),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Tinting with the background color makes the check appear cut out of the
                        // circle in either theme.
                        Icon(
                            Icons.Rounded.Check,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = colors.backgroundColor,
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    Text(
                        b,
                        color = colors.textColorLight,
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                    )
                }
                Spacer(Modifier.height(8.dp))
            }
            Spacer(Modifier.height(10.dp))
            // Bottom alignment seats the 14 sp label on the same lower edge as the 22 sp price.
            Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
                // A dollar sign followed by a digit does not start a Kotlin string template, so
                // this prints literally.
                Text(
                    "$34",
                    color = colors.textColor, fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    "One-Time",
                    color = colors.textColorLight, fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                )
            }
        }
    }
}
