/*
 * Shows a full-width feedback row for a chat analysis. While `rating` is empty it shows a prompt
 * followed by three emoji buttons, and each button reports "BAD", "NEUTRAL" or "GOOD" through
 * `onRatingSelected`. The caller owns the rating state: this composable never changes `rating`
 * itself and only hides the buttons once the caller passes a non-empty value.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
public fun ChatRating(
  rating: String,
  onRatingSelected: (String) -> Unit,
  dynamicColors: CustomThemeColors,
) {
  // This runs on every composition, so the log records each recomposition together with the rating
  // passed at that moment.
  Log.d("RATING_LOG", "ChatRating called with rating: " + rating)
  // When a rating is present the row has no children, but it still takes the full width and keeps
  // its 12 dp bottom padding.
  Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Rating buttons are only offered while no rating has been given yet
    if (rating.isEmpty()) {
      // This is the font resource for the prompt, and a new FontFamily is built from it on each
      // composition.
      val yourFeedBackOnAnalysis = R.font.josefregular
        Text(stringResource(R.string.your_feedback_on_analysis)
                        , modifier = Modifier.padding(end = 4.dp),color = dynamicColors.textColorLight, fontSize = 14.sp, fontFamily =
                    FontFamily(Font(yourFeedBackOnAnalysis)))

      // The click lambda is remembered with `onRatingSelected` as its key. It is reused across
      // recompositions and rebuilt only when a different callback instance arrives; the neutral
      // and good buttons below follow the same pattern.
      val onBad = remember<Function0<Unit>>(onRatingSelected) { { onRatingSelected("BAD") } }
      IconButton(
        onClick = onBad,
        modifier = Modifier.size(32.dp),
        content = { Text("😞") }
      )
      Spacer(modifier = Modifier.width(2.dp))
      val onNeutral = remember<Function0<Unit>>(onRatingSelected) { { onRatingSelected("NEUTRAL") } }
      IconButton(
        onClick = onNeutral,
        modifier = Modifier.size(32.dp),
        content = { Text("😐") }
      )
      Spacer(modifier = Modifier.width(2.dp))
      val onGood = remember<Function0<Unit>>(onRatingSelected) { { onRatingSelected("GOOD") } }
      IconButton(
        onClick = onGood,
        modifier = Modifier.size(32.dp),
        content = { Text("😊") }
      )
    }
  }
}
