/*
 * Shows the body of the personal aspect transit bottom sheet: a full-width, top-aligned column
 * holding one bold heading tinted with the theme's text color, followed by a fixed gap.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

@Composable
fun PersonalAspectTransitBottomSheet(
    dynamicColors: CustomThemeColors
) {

    // The padding is applied after fillMaxWidth, so it is inset within the full width and the
    // heading starts 22dp from the left edge and 26dp from the top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text color is read from dynamicColors on each recomposition, so the heading follows
        // whichever theme colors the caller passes in.
        Text(
            text = "Aspect Bottom Sheet",
            color = dynamicColors.textColor,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )

        // The 28dp spacer adds to the 26dp bottom padding, leaving 54dp of empty space below the
        // heading.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(28.dp))

    }

}
