package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard

// Content of the feedback card: the close control and the star rating,
// or the thanks screen once a rating was given.
@Composable
private fun ColumnScope.loveFeedbackCardContent(
    isSubmitted: Boolean,
    rating: Int,
    context: Context,
    onRatingSelected: (Int) -> Unit,
    state: MutableIntState
) {
    val brown = Color(0xFF5C4036)
    val darkBrown = Color(0xFF2A1B18)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (!isSubmitted) {
            // Opens MainDashBoard, then finishes this screen only when the context is an Activity;
            // any other context just starts the dashboard. Keyed on context so the lambda is not
            // rebuilt on every recomposition.
            val onClose: () -> Unit = remember(context) {
                { context.startActivity(Intent(context, MainDashBoard::class.java)); (context as? Activity)?.finish() }
            }
            // Aligned to TopEnd, which overrides the Box's TopStart default, and shown only before
            // submission.
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(brown.copy(alpha = 0.14f))
                    .clickable(onClick = onClose),
                contentAlignment = Alignment.Center
            ) { Icon(Icons.Filled.Close, stringResource(R.string.cancel), Modifier.size(22.dp), tint = brown) }
        }
        // Spacing with CenterVertically keeps 24 dp gaps while centring the whole group
        // vertically.
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!isSubmitted) {
                Text(
                    stringResource(R.string.how_did_this_love_story_feel), Modifier.fillMaxWidth(),
                    color = darkBrown, fontSize = 26.sp, fontFamily = FontFamily(Font(R.font.josefbold)), textAlign = TextAlign.Center
                )
                Text(
                    stringResource(R.string.tap_star_to_rate), Modifier.fillMaxWidth(),
                    color = brown, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), textAlign = TextAlign.Center
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // Star numbers are 1-based, so n is the rating passed on when that star is
                    // tapped.
                    for (n in 1..5) {
                        // Stars numbered at or below the value read from state are filled, so a
                        // value of 3 fills stars 1 to 3 and leaves 4 and 5 outlined.
                        val vector = if (n <= loveFeedbackCardRating(state)) Icons.Filled.Star else Icons.Outlined.StarBorder
                        // Remembered inside the loop by call position; the fixed count of five
                        // keeps each star tied to its own source across recompositions.
                        val source = remember { MutableInteractionSource() }
                        // Keyed on n and the callback so each star keeps a stable click lambda
                        // until the callback changes.
                        val onRate = remember(n, onRatingSelected) { { rateFeedback(n, onRatingSelected, state) } }
                        Icon(
                            vector, "Rating $n",
                            Modifier
                                .size(34.dp)
                                .clickable(interactionSource = source, indication = null, onClick = onRate),
                            tint = Color(0xFFFFC107)
                        )
                    }
                }
            } else {
                // Ratings 1 to 4 each pick their own drawable; every other value, including 5, 0
                // or anything out of range, falls through to happy_emoji.
                Image(
                    painter = painterResource(
                        when (rating) { 1 -> R.drawable.neutral; 2 -> R.drawable.sad; 3 -> R.drawable.happy; 4 -> R.drawable.smile; else -> R.drawable.happy_emoji }
                    ),
                    contentDescription = "Reaction",
                    modifier = Modifier.size(120.dp)
                )
                Text(
                    stringResource(R.string.thanks_for_your_rating), Modifier.fillMaxWidth(),
                    color = darkBrown, fontSize = 22.sp, fontFamily = FontFamily(Font(R.font.josefbold)), textAlign = TextAlign.Center
                )
                Text(
                    stringResource(R.string.snapshot_explore_dashboard),
                    color = brown, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), textAlign = TextAlign.Center
                )
                // Unlike the close control, this starts the dashboard without finishing the
                // current activity.
                val onDashboard = remember(context) {
                    { context.startActivity(Intent(context, MainDashBoard::class.java)) }
                }
                Button(
                    onDashboard,
                    shape = RoundedCornerShape(22.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE44C8A))
                ) { Text(stringResource(R.string.open_my_vedic_dashboard), fontFamily = FontFamily(Font(R.font.josefbold)), modifier = Modifier.padding(horizontal = 6.dp)) }
            }
        }
    }
}
