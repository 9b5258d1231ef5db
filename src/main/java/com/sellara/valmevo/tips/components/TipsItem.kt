/*
 * Renders one tip as a tappable list row: an image with a short divider under it, then a heading
 * and description, then a trailing arrow. Colours come from the theme object passed in, which
 * defaults to the composition-local one. A null tip or null fields fall back to a localized string
 * for text and to a bundled drawable for the image. The row keeps no state of its own and reports
 * taps only through onItemClick.
 */
package com.sellara.valmevo.tips.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.tips.models.TipsData

/**
 * Accepts a null data so a placeholder row can still be drawn; dynamicColors is read from the
 * composition local at call time unless the caller passes one.
 */
@Composable
fun TipsItem(
    dynamicColors: CustomThemeColors = LocalCustomThemeColors.current,
    data: TipsData?,
    onItemClick: () -> Unit
) {
    // clickable sits on the outermost box, before any padding, so the whole padded area, including
    // the vertical margins, receives taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick() }
    ) {
        // The two paddings stack: vertical 12dp plus 24dp gives 36dp top and bottom, while
        // horizontal 0dp plus 24dp gives 24dp at each side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 12.dp)
                .padding(24.dp)
        ) {
            // spacedBy puts 12dp between the image column, the text column and the arrow; vertical
            // centring lines the text block and arrow up with the taller image column.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tip icon with divider below
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The fixed 102dp height gives the image a constant slot whatever the bitmap's
                    // size.
                    Box(
                        modifier = Modifier.height(102.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The same drawable serves as the loading placeholder and the error image;
                        // ContentScale.Inside only shrinks an image to fit the 80dp-wide slot and
                        // never enlarges a small one.
                        AsyncImage(
                            model = data?.icon_image,
                            contentDescription = data?.heading,
                            modifier = Modifier
                                .width(80.dp)
                                .fillMaxHeight(),
                            placeholder = painterResource(id = R.drawable.intro_demo_img),
                            error = painterResource(id = R.drawable.intro_demo_img),
                            contentScale = ContentScale.Inside,
                        )
                    }

                    // At 90dp the divider is 10dp wider than the 80dp image, so it reaches 5dp
                    // past each edge because the column centres its children.
                    Divider(
                        modifier = Modifier.width(90.dp),
                        color = dynamicColors.dividerColor,
                        thickness = 1.dp
                    )
                }
                // Heading and description
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The fallback applies only when data or its heading is null; an empty heading
                    // shows as blank.
                    val heading = (data?.heading ?: stringResource(R.string.no_data_found))
                    // One line with an ellipsis keeps a long heading from making the row taller.
                    Text(
                        text = heading,
                        style = TextStyle(
                            color = dynamicColors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // Same null-only fallback as the heading.
                    val desc = (data?.desc ?: stringResource(R.string.no_data_found))
                    // weight(1f) on the parent column gives this text all width left after the
                    // image column, arrow and spacing, and the three-line cap bounds its height.
                    Text(
                        text = desc,
                        modifier = Modifier.padding(top = 4.dp),
                        style = TextStyle(
                            color = dynamicColors.textColorLight,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }
                // Tinted with the heading colour; it has no click handler, so taps on it reach the
                // outer clickable box.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.arrow_right),
                    contentDescription = "Back",
                    modifier = Modifier.size(24.dp),
                    tint = dynamicColors.textColor
                )
            }
        }
    }
}
