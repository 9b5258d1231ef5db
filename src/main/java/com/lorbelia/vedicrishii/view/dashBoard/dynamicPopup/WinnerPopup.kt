/*
 * Shows a modal card built from a Nudge: an optional image with a close button over it, an
 * optional title and body, a divider, and an optional tappable call-to-action label. Each optional
 * part is hidden only when its field equals the empty string. A null field, or a null data, still
 * passes that check. The dialog is drawn only while showPopup is true and never changes that flag
 * itself. Closing and the action button both go through callbacks, so the caller must flip
 * showPopup to remove the dialog.
 */
package com.lorbelia.vedicrishii.view.dashBoard.dynamicPopup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.dynamicPopup.Nudge
import com.sellara.valmevo.theme.LocalCustomThemeColors

/**
 * Back press and the close icon both call onDismiss, and the label calls onButtonClick. Tapping
 * outside the card does nothing because dismissOnClickOutside is false. Nothing here hides the
 * dialog, so if onDismiss leaves showPopup true, the dialog is composed again on the next pass.
 */
@Composable
fun WinnerPopup(
    showPopup: Boolean,
    data: Nudge?,
    onDismiss: () -> Unit,
    onButtonClick: () -> Unit
) {
    // Read from the composition local on every recomposition, so a theme change recolours the open
    // dialog.
    val colors = LocalCustomThemeColors.current

    if (showPopup) {

        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
        ) {
            // The transparent outer box only centres the card inside the dialog window. All
            // visible colour comes from the column below.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.Transparent)
                    .zIndex(1F)
                ,
                contentAlignment = Alignment.Center
            ) {

                // clip comes before background, so the card colour is painted inside the 24dp
                // rounded shape and its corners show as rounded.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .wrapContentHeight()
                        .zIndex(1F)
                        .clip(RoundedCornerShape(24.dp))
                        .background(color = colors.cardBackgroundColor),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {


                    // Header box that stacks the image and the close button. The button is
                    // declared later, so it is drawn over the image at its top-end corner. The
                    // 16dp padding insets both from the card edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                            contentAlignment = Alignment.Center,


                        ) {
                        // When data is null, null != "" is true, so this branch runs and
                        // AsyncImage gets a null model. Both placeholder and error use the same
                        // shape drawable, so loading and failed states look the same.
                        if (data?.image_url!="") {
                            val img = data?.image_url
                            AsyncImage(
                                model = img,
                                contentDescription = "img",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(156.dp)
                                    .clip(RoundedCornerShape(16.dp)),
                                placeholder = painterResource(id = R.drawable.placeholder_shape),
                                error = painterResource(id = R.drawable.placeholder_shape),
                                contentScale = ContentScale.FillWidth,


                                )
                        }

                        // Remembered so the same interaction source survives recomposition.
                        // Because indication is null, taps on the close button show no ripple.
                        val interact = remember { MutableInteractionSource() }
                        // Modifier order sets the sizes: the outer 6dp padding leaves a 36dp
                        // square (48 − 2×6) for the clip and tint, and the inner 4dp padding
                        // leaves 28dp (36 − 2×4). Since clickable comes after that padding, only
                        // the central 28dp area takes taps. It calls onDismiss.
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .align(Alignment.TopEnd)
                                .padding(6.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(
                                    color = Color(0x50FFFFFF),
                                    shape = RoundedCornerShape(10.dp)
                                )
                                .padding(
                                    4.dp
                                )
                                .clickable(
                                    interactionSource = interact,
                                    indication = null,
                                    onClick = { onDismiss() }
                                )
                                .zIndex(2f),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 24dp icon sits centred in the 28dp inner area, leaving a 2dp
                            // margin on each side.
                            Icon(
                                imageVector = Icons.Rounded.Close,
                                contentDescription = "Cancel",
                                modifier = Modifier.size(24.dp),
                                tint = colors.textColorLight
                            )
                        }
                    }

                    // Same empty-string test as the image. A null title passes and renders an
                    // empty Text plus the spacer below.
                    if (data?.title!="") {
                        // Falls back to "" so the Text always receives a non-null String.
                        val text: String = data?.title ?: ""
                        Text(
                            text = text,
                            color = colors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center
                        )
                        // Added only together with the title, so a hidden title leaves no gap
                        // above the body.
                        Spacer(Modifier.height(12.dp))
                    }


                    // Same rule as the title. With a 24sp line height on 14sp text, multi-line
                    // bodies get extra space between lines.
                    if (data?.body!="") {
                        val text: String = data?.body ?: ""
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                            color = colors.textColorLight,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp
                        )
                        // Placed inside the branch, so the 16dp gap before the divider exists only
                        // when the body is shown.
                        Spacer(Modifier.height(16.dp))
                    }

                    // Drawn unconditionally. It appears even when the title, body and label are
                    // all hidden, and it is inset 28dp from each card edge.
                    TabRowDefaults.Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 28.dp),
                        thickness = 0.8.dp,
                        color = colors.dividerColor,
                    )
                    if (data?.cta_text!="") {
                        // A null cta_text passes the check above and shows the fallback label.
                        // Tapping the label calls onButtonClick.
                        val text: String = data?.cta_text ?: "no text"
                        // Remembered and used with indication = null, like the close button, so
                        // the label gives no ripple feedback.
                        val source = remember { MutableInteractionSource() }
                        // padding comes before clickable, so the 18dp vertical padding lies
                        // outside the tap target. Only the text bounds react. The Text does not
                        // fill the width, so that target is just the label's width, centred by the
                        // column.
                        Text(
                            text = text,
                            modifier = Modifier
                                .padding(vertical = 18.dp)
                                .clickable(
                                    interactionSource = source,
                                    indication = null,
                                    onClick = { onButtonClick() }
                                ),
                            color = colors.buttonBackgroundColor,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center
                        )

                    }

                }

            }
        }
    }
}
