package com.sellara.valmevo.astropulse.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.theme.CustomThemeColors

// Rating stars of the feedback section; once a rating is picked the rest of the form is revealed.
@Composable
private fun feedbackSectionContent(
    colors: CustomThemeColors,
    ratingState: MutableState<Int>,
    feedbackMode: Boolean,
    astroPulseViewModel: AstroPulseViewModel,
    rating1: Int,
    currentNameOfPlanet: String,
    typedText: String,
    context: Context,
    typedText1: MutableState<String>,
    sending: MutableState<Boolean>,
    animatedVisibilityScope: AnimatedVisibilityScope
) {
    // Delegating to ratingState means a write here updates the caller's state, and reading it
    // recomposes this section when the rating changes.
    var rating by ratingState

    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(14.dp))
        // Row 1 - Stars
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {

            // Star indices run 0 to 4. Star i is filled when i < rating, so a rating of 3 fills
            // indices 0, 1 and 2.
            repeat(5) { spaceExpandingBoxChild ->
                val iconImage = if(spaceExpandingBoxChild < rating) Icons.Rounded.Star else Icons.Rounded.StarBorder

                // With indication set to null, a tap shows no ripple. The remembered interaction
                // source is kept per star across recompositions.
                Icon( imageVector = iconImage,
                    contentDescription = "Star",
                    modifier = Modifier
                        .size(42.dp)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {
                            // Adding 1 makes the first star give a rating of 1, so 0 stays
                            // reserved for no rating picked.
                            rating = spaceExpandingBoxChild + 1
                        }
                        .padding(horizontal = 2.dp),
                    tint= if(spaceExpandingBoxChild < rating) Color.Yellow else colors.textColorLight
                )
            }
        }
        // Taps only ever set 1 to 5, so the form hides again only if ratingState is set back to 0
        // elsewhere.
        AnimatedVisibility(
            visible = rating > 0,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // Here, this is the scope of this AnimatedVisibility.
            feedbackSectionAnimatedContent(colors, feedbackMode, astroPulseViewModel, rating1, currentNameOfPlanet, typedText, context, typedText1, ratingState, sending, this)
        }
    }
}
