/*
 * Draws the body of one insight card as a row: a text column on the left and a 50dp image on the
 * right. The text column has a header line (an optional icon, the title and an arrow) and a
 * description of up to two lines. All text and images come from the AllScreenDataViewModel item.
 * Colors come from the given CustomThemeColors, except that outside the light theme the title and
 * arrow use a fixed yellow. The function extends ColumnScope, so it can only be called inside a
 * Column.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.model.AllScreenDataViewModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions

@Composable
private fun ColumnScope.InsightCardContent(
    item: AllScreenDataViewModel,
    dynamicColors: CustomThemeColors
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the 12dp spacer and the 50dp
        // image, so long text shrinks or wraps instead of pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row → icon + title + arrow
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A cardIcon that is empty or only whitespace skips both the icon and its 4dp
                // spacer, so the title then starts flush at the left edge.
                if (item.cardIcon.isNotBlank()) {
                    AsyncImage(
                        model = item.cardIcon,
                        contentDescription = item.cardHeader,
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }

                // The title color is chosen on each composition: the light theme uses the theme
                // textColor, any other theme uses a fixed yellow. The arrow tint below uses the
                // same choice, so change both together.
                Text(
                    text = item.cardHeader,
                    color = if (CommonFuctions.isLightTheme()) dynamicColors.textColor else Color(0xFFFFDF00),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                )

                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.drawable.arrow_right),
                    contentDescription = "arrow",
                    modifier = Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(if (CommonFuctions.isLightTheme()) dynamicColors.textColor else Color(0xFFFFDF00))
                )
            }

            Spacer(modifier = Modifier.height(6.dp))
            // The description is capped at two lines and ends in an ellipsis when cut, which keeps
            // every card the same height whatever the text length.
            Text(
                text = item.cardDescription,
                color = dynamicColors.textColorLight,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // The image is cropped to fill a 50dp square with 12dp rounded corners. The tint recolors
        // its visible pixels with textColor, so it shows as a single-color shape that follows the
        // theme.
        AsyncImage(
            model = item.cardImg,
            contentDescription = item.cardHeader,
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(dynamicColors.textColor)
        )
    }
}
