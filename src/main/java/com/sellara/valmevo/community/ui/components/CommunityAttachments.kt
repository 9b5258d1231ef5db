/*
 * Two Compose components for showing community images, both loading through Coil's
 * SubcomposeAsyncImage with a themed spinner while loading and a fallback on error.
 * CommunityContentImage shows a remote url either as a cropped 4:5 post image or sized to the
 * image's own proportions once it has loaded. CommunityPostPhoto shows a picked photo as a 104dp
 * thumbnail: tapping it asks for a replacement, and a corner button removes it, both turned off
 * together by one enabled flag.
 */
package com.sellara.valmevo.community.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors

/**
 * Shows an image from a url; isPostImage picks between a full-width crop and natural proportions,
 * and alignment positions the picture inside its box.
 */
@Composable
fun CommunityContentImage(
    url: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    isPostImage: Boolean = false
) {
    // Nothing is shown for a missing, blank or literal "null" url
    if (url.isNullOrBlank() || url.equals("null", ignoreCase = true)) return
    val colors = LocalCommunityColors.current
    // Starts square and is keyed on url, so a new url falls back to 1 until its own image loads.
    // The onSuccess callback writes the real ratio, which recomposes and resizes the box.
    var aspectRatio by remember(url) { mutableStateOf(1f) }

    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // Width is capped at 220dp scaled by the loaded image's aspect ratio
        val widthLimit = 220.dp * aspectRatio
        // With a ratio of 1.5 the limit is 330dp, so in a 300dp container the image is 300dp wide
        // and 200dp tall. With a ratio of 0.5 the limit is 110dp and the height is 220dp, so the
        // height stays at 220dp unless the container narrows the width.
        val imageWidth = if (maxWidth < widthLimit) maxWidth else widthLimit
        // Post images ignore the measured ratio and always fill the width at 4:5. Crop is used so
        // differently shaped sources fill that frame.
        val imageModifier = if (isPostImage) {
            Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 5f)
        } else {
            Modifier
                .width(imageWidth)
                .height(imageWidth / aspectRatio)
        }

        SubcomposeAsyncImage(
            model = url,
            contentDescription = stringResource(R.string.community_attached_image),
            modifier = imageModifier
                .clip(RoundedCornerShape(16.dp)),
            loading = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = colors.accentPrimary
                    )
                }
            },
            error = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The error text takes the size the box already has, which is square on a
                    // first failed load because the ratio was never updated.
                    Text(
                        text = stringResource(R.string.community_image_unavailable),
                        color = colors.textSecondary
                    )
                }
            },
            onSuccess = { state ->
                if (!isPostImage) {
                    val d = state.result.drawable
                    // A Drawable reports -1 when it has no intrinsic size, and a zero height would
                    // divide by zero. Skipping those cases keeps the previous ratio.
                    if (d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
                        aspectRatio = d.intrinsicWidth.toFloat() / d.intrinsicHeight.toFloat()
                    }
                }
            },
            alignment = alignment,
            contentScale = if (isPostImage) ContentScale.Crop else ContentScale.Fit
        )
    }
}

@Composable
fun CommunityPostPhoto(
    image: Uri,
    enabled: Boolean,
    onReplace: () -> Unit,
    onRemove: () -> Unit
) {
    val colors = LocalCommunityColors.current
    // The fixed 104dp box layers its children, and the close button is declared after the image so
    // it is drawn on top of it.
    Box(modifier = Modifier.size(104.dp)) {
        // Tapping the image calls onReplace only while enabled. On error, a placeholder icon on
        // the tertiary background fills the tile instead.
        SubcomposeAsyncImage(
            model = image,
            contentDescription = stringResource(R.string.community_change_photo),
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp))
                .clickable(enabled = enabled, onClick = onReplace),
            loading = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = colors.accentPrimary
                    )
                }
            },
            error = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.backgroundTertiary),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Image,
                        contentDescription = null,
                        tint = colors.textSecondary
                    )
                }
            },
            contentScale = ContentScale.Crop
        )
        // The 40dp remove button sits at the top-end corner over the photo. It shares the enabled
        // flag, so it cannot be used while the image tap is disabled.
        IconButton(
            onClick = onRemove,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(40.dp),
            enabled = enabled
        ) {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = stringResource(R.string.community_remove_photo),
                tint = LocalCommunityColors.current.textPrimary
            )
        }
    }
}
