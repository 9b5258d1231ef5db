package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun PrashnaKundliBottomSheet(
    extraDetails: ExtraDetails?,
    onDismiss: () -> Unit,
    dynamicColors: CustomThemeColors
) {

    // With a null extraDetails this still shows the header and a date line built from nulls.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        item {
            Spacer(modifier = Modifier.height(12.dp))

            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val josefBoldFonts = FontFamily(Font(R.font.josefbold))
                Text(
                    text = "Prashna Kundali",
                    color = dynamicColors.textColor,
                    fontSize = 18.sp,
                    fontFamily = josefBoldFonts
                )

                // The sheet never closes itself; dismissal is left to the caller through
                // onDismiss.
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Cancel",
                        tint = dynamicColors.textColor
                    )
                }
            }

        }

        item {

            // A month outside 1..12, or a null profile, gives an empty string instead of an
            // abbreviation.
            val formattedMonth = when (extraDetails?.profile?.month) {
                1 -> "Jan"
                2 -> "Feb"
                3 -> "Mar"
                4 -> "Apr"
                5 -> "May"
                6 -> "Jun"
                7 -> "Jul"
                8 -> "Aug"
                9 -> "Sep"
                10 -> "Oct"
                11 -> "Nov"
                12 -> "Dec"
                else -> ""
            }

            val day = extraDetails?.profile?.day
            val year = extraDetails?.profile?.year
            val hour = extraDetails?.profile?.hour
            val min = extraDetails?.profile?.min
            val place = extraDetails?.profile?.place

            // Null fields print as "null", and minutes are not zero-padded. For example, day 5,
            // month 3, hour 9, min 5 and place P give "5  Mar, <year> • 9 : 5 • P".
            val text = "$day  $formattedMonth, $year • $hour : $min • $place"

            // These logs run every time this item recomposes.
            Log.d("APP_LOG_DATE_AND_TIME", "text: ${text}")
            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.day: ${extraDetails?.profile?.day}")

            Log.d("APP_LOG_DATE_AND_TIME", "formattedMonth: $formattedMonth")

            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.year: ${extraDetails?.profile?.year}")
            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.hour: ${extraDetails?.profile?.hour}")
            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.min: ${extraDetails?.profile?.min}")
            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.place: ${extraDetails?.profile?.place}")

            val josefregularFonts = FontFamily(Font(R.font.josefregular))

            // This is held to one line, so a long place name is cut off with an ellipsis rather
            // than wrapping.
            Text(
                text = text,
                modifier = Modifier.padding(bottom = 16.dp),
                color = dynamicColors.textColorLight,
                fontSize = 14.sp,
                fontFamily = josefregularFonts,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

        }
        // The chart item is added only when chart_url is non-null, so a missing URL leaves no
        // empty 400dp slot.
        extraDetails?.chart_url?.let {
            item{
                val imageUrl = it
                val context = LocalContext.current
                val imageRequest = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
                // The loading drawable is shown until Coil finishes fetching the chart.
                val painter = painterResource(id = R.drawable.loading)
                // Padding is applied after the clip, so the image draws in the top 384dp and the
                // 16dp gap sits inside the rounded 400dp box.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = "Prashna Kundali Chart",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(400.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .padding(bottom = 16.dp),
                    placeholder = painter
                )
            }
        }
        // The table header appears only when planets is non-null.
        if (extraDetails?.planets != null) {
            // Table Header
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    val josefregularFonts = FontFamily(Font(R.font.josefregular))
                    // The column weights total 3.0, so Planet takes about 27% of the width and
                    // each other column about 37%.
                    Text(
                        text = "Planet", modifier = Modifier.weight(0.8f),
                        color = dynamicColors.textColor, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                    Text(
                        text = "Sign & Degree", modifier = Modifier.weight(1.1f),
                        color = dynamicColors.textColor, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                    Text(
                        text = "Nakshatra", modifier = Modifier.weight(1.1f),
                        color = dynamicColors.textColor, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
            }
        }


    }
}
