package com.sellara.valmevo.astropulse.ui

import android.text.TextUtils
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon

@Composable
fun PulseCard(
    card: AstroPulseCard,
    dynamicColors: CustomThemeColors,
    isLiked: Boolean,
    isSaved: Boolean,
    onClick: () -> Unit,
    onLikeClick: () -> Unit,
    onSaveClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    markwon: Markwon
) {
    // One value sets the corner radius, the content padding, the gap above the footer and the icon
    // size, so changing it changes all four.
    val cornerRadius = 18

    // The clip comes before background and clickable, so both the fill and the press ripple stay
    // inside the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(dynamicColors.cardBackgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Image with shared element
            card.image_url?.let { imageUrl ->
                val context = LocalContext.current
                // The error painter below covers a failed load; with a null URL no image slot is
                // drawn at all.
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = card.title,
                    modifier = with(sharedTransitionScope) {
                        // A shared element pairs by key, so this key must match the one on the
                        // same card's image in the other destination for the transition to run.
                        Modifier
                            .sharedElement(
                                rememberSharedContentState(
                                    key = "image_${card.id}",
                                ),
                                animatedVisibilityScope = animatedVisibilityScope
                            ).fillMaxWidth().height(220.dp)
                            .clip(RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp))
                    },
                    error = painterResource(id = R.drawable.upblog_img_),
                    contentScale = ContentScale.Crop
                )
            }

            // Content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(dynamicColors.cardBackgroundColor)
                    .padding(cornerRadius.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                card.title?.let { title ->
                    Text(
                        modifier = with(sharedTransitionScope) {
                            // Keyed by card id like the image, so each card's title animates only
                            // to its own counterpart.
                            Modifier.sharedElement(
                                rememberSharedContentState(
                                    key = "title_${card.id}",
                                ),
                                animatedVisibilityScope = animatedVisibilityScope
                            )
                        },
                        text = title,
                        style = TextStyle(
                            color = dynamicColors.textColor,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                }

                Spacer(modifier = Modifier.height(6.dp))

                // Summary
                card.summary?.let { summary ->
                    AndroidView(
                        modifier = with(sharedTransitionScope) {
                            Modifier.sharedElement(
                                rememberSharedContentState(
                                    key = "summary_${card.id}",
                                ),
                                animatedVisibilityScope = animatedVisibilityScope
                            )
                        },
                        factory = { context ->
                            TextView(context).apply {
                                setTextColor(dynamicColors.textColor.hashCode())
                                // The float overload of setTextSize is in sp, the same unit as the
                                // title's 18.sp.
                                setTextSize(16f)
                                setTypeface(ResourcesCompat.getFont(context, R.font.josefregular))
                                // Markdown is rendered into the view once, when the factory
                                // creates it.
                                markwon.setMarkdown(this, summary)
                                // This is cleared after setMarkdown, so any movement method set
                                // while rendering does not take taps or scrolling that should
                                // reach the card's click.
                                movementMethod = null
                                isVerticalScrollBarEnabled = false
                                isHorizontalScrollBarEnabled = false
                                // The summary is a two-line preview, cut with an ellipsis at the
                                // end.
                                maxLines = 2
                                ellipsize = TextUtils.TruncateAt.END
                            }
                        }
                    )
                }

                Spacer(modifier = Modifier.height(cornerRadius.dp))

                // Footer (like + save)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Like
                    Icon(
                        imageVector = if (isLiked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = "Like",
                        modifier = Modifier
                            .size(cornerRadius.dp)
                            .clickable(enabled = !isLiked, onClick = onLikeClick),
                        tint = dynamicColors.textColor
                    )

                    Spacer(modifier = Modifier.width(15.dp))

                    // Save
                    Icon(
                        painter = painterResource(id = if (isSaved) R.drawable.ic_save_filled else R.drawable.ic_save),
                        contentDescription = "Save",
                        modifier = Modifier
                            .size(cornerRadius.dp)
                            .clickable(onClick = onSaveClick),
                        tint = dynamicColors.textColor
                    )
                }
            }
        }
    }
}
