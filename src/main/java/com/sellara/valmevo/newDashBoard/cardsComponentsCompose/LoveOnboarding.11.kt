package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

// Lays out the two partner sign halves with their names, and the centre label below,
// each sliding in when the card becomes active.
@Composable
private fun CardSplitSigns(
    data: LoveCardData,
    leftSign: String, 
    rightSign: String,
    leftSignId: Int?, 
    rightSignId: Int?,
    centerLabel: String,
    isSunSection: Boolean,
    isActive: Boolean
) {
    // This function has no root layout, so the title, the optional description and the split box
    // are stacked by whatever layout the caller places it in.
    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
    // A blank description is skipped entirely, so it takes up no empty space.
    if (data.description.isNotBlank()) {
        Text(
            text = data.description,
            color = Color(0xFF4D3B55),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }

    // Two coloured halves side by side, each with a name above its sign
    Box(modifier = Modifier.fillMaxWidth()) {
        // Both halves are held to a fixed 220dp height, and clipping the row rounds the outer
        // corners of the two coloured backgrounds as one card.
        Row(
            Modifier
                .fillMaxWidth()
                .height(220.dp)
                .clip(RoundedCornerShape(22.dp)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Left half
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .background(
                        if (isSunSection) Color(0xFFFFE3B8)
                        else Color(0xFFFED6AA)
                    ), contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Left sign above icon
                    Text(
                        text = leftSign.ifBlank { stringResource(R.string.you) },
                        color = Color(0xFF513016),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Spacer(Modifier.height(8.dp))
                    // The icon or image appears only while the card is active. Its slide starts
                    // half its own width to the left, so an 88dp image starts 44dp off and moves
                    // in over 420ms while fading in.
                    AnimatedVisibility(
                        visible = isActive,
                        enter = slideInHorizontally(initialOffsetX = { -it / 2 }, animationSpec = tween(420)) + fadeIn(animationSpec = tween(420))
                    ) {
                        // A sign image needs both a non-blank name and an id. If either is
                        // missing, the heart icon stands in, while the label above still falls
                        // back to the "you" text.
                        if (leftSign.isNotBlank() && leftSignId != null) {
                            Image(
                                painter = painterResource(id = getZodiacDrawableOnboarding(leftSignId)),
                                contentDescription = leftSign,
                                modifier = Modifier.size(88.dp),
                                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(
                                    Color(0xFF513016)
                                )
                            )
                        } else {
                            // The fallback heart is 82dp against the 88dp sign image, so the half
                            // is slightly shorter when no sign is shown.
                            Icon(
                                imageVector = Icons.Filled.Favorite,
                                contentDescription = "Person A",
                                modifier = Modifier.size(82.dp),
                                tint = Color(0xFF513016)
                            )
                        }
                    }
                }
            }

            // Right half
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .background(
                        if (isSunSection) Color(0xFFFFF1CC)
                        else Color(0xFFE9D5FF)
                    ), contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Right sign above icon
                    Text(
                        text = rightSign.ifBlank { stringResource(R.string.partner) },
                        color = Color(0xFF3F2457),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Spacer(Modifier.height(8.dp))
                    // This mirrors the left half: a positive offset makes the image slide in from
                    // the right, with the same 420ms timing.
                    AnimatedVisibility(
                        visible = isActive,
                        enter = slideInHorizontally(initialOffsetX = { it / 2 }, animationSpec = tween(420)) + fadeIn(animationSpec = tween(420))
                    ) {
                        // The same rule as the left half applies: a non-blank name and a non-null
                        // id are both required, or the heart icon is used.
                        if (rightSign.isNotBlank() && rightSignId != null) {
                            Image(
                                painter = painterResource(id = getZodiacDrawableOnboarding(rightSignId)),
                                contentDescription = rightSign,
                                modifier = Modifier.size(88.dp),
                                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(
                                    Color(
                                        0xFF3F2457
                                    )
                                )
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Filled.Favorite,
                                contentDescription = "Person B",
                                modifier = Modifier.size(82.dp),
                                tint = Color(0xFF3F2457)
                            )
                        }
                    }
                }
            }
        }

        // Centre label pinned to the bottom of the two halves
        AnimatedVisibility(
            visible = isActive,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp),
            enter = slideInVertically(initialOffsetY = { it / 2 }, animationSpec = tween(420)) + fadeIn(animationSpec = tween(420))
        ) {
            // This pill is drawn after the row in the same box, so it overlays the bottom of both
            // halves. A 60dp corner radius is larger than half its height, so the ends come out
            // fully round.
            Box(
                Modifier
                    .background(
                        if (isSunSection) Color(0xFFFFC5D0) else Color(0xFFE6E0FF),
                        RoundedCornerShape(60.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // No font size is set, so the label uses the default text style size.
                Text(
                    centerLabel,
                    color = Color(0xFF111826),
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }
    }

}
