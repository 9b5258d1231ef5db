package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Inner-season section of the progression chart: a heading, a summary line,
 * a short description and a card that shows a row of mini statistics.
 */
@Composable
private fun InnerSeasonSection(colors: CustomThemeColors) {

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = "YOUR INNER SEASON NOW",
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),

            )

        // The gaps are 6 and 5 dp inside the text block and 14 dp before the card, which sets the
        // card apart from the text.
        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = "Progressed Moon In Sagittarius · 4th House",
            color = colors.textColor,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),

            )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = "Seven years into a 28-year arc. Restless for meaning, less interested in the safe version of your life.",
            color = colors.textColorLight,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),

            )

        Spacer(modifier = Modifier.height(14.dp))

        ProgressionCard(
            colors = colors,
            contentPadding = PaddingValues(
                horizontal = 14.dp,
                vertical = 12.dp
            )
        ) {

            // SpaceBetween pins the first stat to the left edge and the last to the right,
            // splitting the leftover width into equal gaps between the three.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                // Entry at 27 and exit at 30 give a three-year span; keep these in step with the
                // sign named in the summary line.
                MiniStat(
                    label = "Entered Sag",
                    value = "Age 27",
                    colors = colors
                )

                MiniStat(
                    label = "Exits",
                    value = "Age 30",
                    colors = colors
                )

                // "7/28" repeats the "Seven years into a 28-year arc" sentence above as a separate
                // fixed string, so change both together.
                MiniStat(
                    label = "Year",
                    value = "7/28",
                    colors = colors,
                )
            }
        }



    }
}
