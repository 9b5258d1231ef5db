/*
 * Shows a modal, card-style dialog built from an optional Nudge, with an image, title, body,
 * highlight line and call-to-action text stacked in a centred column. Visibility comes entirely
 * from the caller's showPopup flag. Every way out of the dialog goes through the single
 * onButtonClick callback, so the caller is expected to clear showPopup there. Each section is kept
 * or skipped on its own by comparing its Nudge field with the empty string.
 */
package com.sellara.valmevo.commonActivity.dynamicPopup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors

/**
 * Emits nothing when showPopup is false, so the caller holds the flag in state and recomposition
 * adds or removes the dialog.
 */
@Composable
fun CongratulationPopup(showPopup: Boolean, nudge: Nudge?, onButtonClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    if (showPopup) {
        // Back presses and outside taps are turned off, so they do not raise onDismissRequest; the
        // popup closes only when onButtonClick runs from a tap on the card or on the CTA text.
        Dialog(
            onDismissRequest = { onButtonClick() },
            DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // The whole card is clickable and calls the same callback as the CTA, so a nudge with
            // an empty cta_text can still be closed by tapping anywhere on it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.cardBackgroundColor)
                    .zIndex(1f)
                    .clickable {
                        onButtonClick()
                    },
                contentAlignment = Alignment.Center

            ) {
                Column(
                    modifier = Modifier
                        .zIndex(1f)
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Sections are hidden only when the value is exactly empty; a missing nudge still renders them
                    if (nudge?.image_url != "") {
                        // The same placeholder drawable is used while loading and on failure, and
                        // a missing nudge gives a null model.
                        AsyncImage(
                            model = nudge?.image_url,
                            contentDescription = "img",
                            modifier = Modifier.size(95.dp),
                            placeholder = painterResource(id = R.drawable.placeholder_shape),
                            error = painterResource(id = R.drawable.placeholder_shape),
                            contentScale = ContentScale.FillWidth
                        )

                        // Each trailing spacer sits inside its section's condition, so hiding a
                        // section also drops its gap. For example, with an image and an empty
                        // title, only the 14dp gap separates the image from the body.
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                    if (nudge?.title != "") {
                        Text(
                            text = nudge?.title ?: "",
                            color = colors.textColor,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    // The body has no spacer of its own. The 12dp above it comes from the title
                    // block and the 12dp below comes from the highlight block.
                    if (nudge?.body != "") {
                        Text(
                            text = nudge?.body ?: "",
                            modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                            color = colors.textColor,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp
                        )
                    }
                    if (nudge?.highlight != "") {
                        // This spacer comes before the highlight rather than after it. The gap
                        // that follows is always the fixed 16dp spacer below, so it is not
                        // doubled.
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = nudge?.highlight ?: "",
                            color = colors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center,
                        )
                    }
                    // Always rendered, whatever the nudge holds, so it provides both the bottom
                    // margin of the text and the space above the divider.
                    Spacer(modifier = Modifier.height(16.dp))
                    // The divider and CTA appear or disappear together. Without cta_text the card
                    // ends after this 16dp spacer plus the column's 16dp vertical padding.
                    if (nudge?.cta_text != "") {
                        TabRowDefaults.Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 28.dp),
                            thickness = 0.8.dp,
                            color = colors.dividerColor,
                        )
                        // Indication is null, so the CTA shows no ripple. The interaction source
                        // is remembered so it stays the same across recompositions.
                        Text(
                            text = nudge?.cta_text ?: "",
                            modifier = Modifier
                                .padding(top = 20.dp, bottom = 12.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    onButtonClick()
                                },
                            color = colors.buttonBackgroundColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
