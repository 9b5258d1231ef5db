package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.CustomThemeColors

class AstrologerDetailScreen : BaseActivity() {





    // Contents of one review card: the reviewer's initials, name, location,
    // the review message and the star rating.
    @Composable
    private fun ColumnScope.reviewCardContent(review: Review,colors : CustomThemeColors) {

        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            androidx.compose.foundation.layout.Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The clip and the background use the same 12dp corner radius, so the tinted
                // square keeps matching rounded edges.
                Box(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            color = colors.boxBackGroundColour,
                            shape = RoundedCornerShape(
                                12.dp
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {

                    // Initials: with two or more space-separated words, the first letter of each
                    // of the first two (for example "Ravi Kumar" gives "RK"); otherwise the first
                    // two characters of the single word ("Ravi" gives "RA"). An empty name yields
                    // an empty string, leaving the box blank.
                    val letter = if(review.userName.split(" ").size >1){
                        review.userName.split(" ")[0].take(1) + review.userName.split(" ")[1].take(1)
                    }else{
                        review.userName.split(" ")[0].take(2)
                    }

                    // Uppercased so names entered in lowercase still show capital initials.
                    Text(
                        text = letter.uppercase(),
                        color = colors.textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Text(
                        text = review.userName,
                        color = colors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // Location is held to one ellipsized line so a long place name cannot grow the
                    // header row. The initials box stays 52dp regardless.
                    Text(
                        text = review.userLocation,
                        color = colors.textColorLight,
                        fontSize = 14.sp,

                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false, // Ensures single-line behavior
                        maxLines = 1
                    )
                }



            }

            Spacer(modifier = Modifier.height(8.dp))



            // No line limit, so the card's height grows with the full review text.
            Text(
                text = review.reviewMessage,
                color = colors.textColorLight,
                fontSize = 14.sp,

                fontFamily = FontFamily(Font(R.font.josefregular))
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {

                val star_color = Color(0xFFFFC107)

                // Draws one filled star per rating point, with no outlined stars for the
                // remainder. A zero or negative rating gives an empty range and draws no stars.
                for (i in 0 until review.rating) {
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = "Star",
                        modifier = Modifier.size(20.dp),
                        tint = star_color
                    )
                }

            }
        }

    }



}
