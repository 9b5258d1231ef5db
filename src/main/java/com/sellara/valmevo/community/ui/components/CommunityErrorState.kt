/*
 * Shows a centered error panel with an image, a title, a description and a bordered retry button
 * that calls onRetry when tapped. Each text comes from the caller when given and otherwise falls
 * back to a string resource, so a caller can override any subset of the three. Colors come from
 * LocalCommunityColors.current and text styles from CommunityTypography, and the caller's modifier
 * is widened to full width before the column uses it.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.Spacing

@Composable
fun CommunityErrorState(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    actionText: String? = null
) {
    val colors = LocalCommunityColors.current
    // The Elvis fallback loads the resource only when the argument is null, so any non-null
    // string, even a blank one, is shown as given.
    val resolvedTitle = title 
        ?: stringResource(R.string.community_feed_unavailable_title)
    val resolvedDescription = description 
        ?: stringResource(R.string.community_generic_error_description)
    val resolvedActionText = actionText 
        ?: stringResource(R.string.community_retry)
    
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription the image is treated as decorative and gets no
        // accessibility label.
        Image(
            painter = painterResource(id = R.drawable.add_profile_list_vector_icon),
            contentDescription = null,
            modifier = Modifier.size(132.dp)
        )
        
        Spacer(modifier = Modifier.size(Spacing.lg))
        
        Text(
            text = resolvedTitle,
            style = CommunityTypography.screenTitle,
            color = colors.textPrimary,
            textAlign = TextAlign.Center
        )
        
        // Only the gap between title and description is a fixed 8dp; the other two gaps use
        // Spacing.lg.
        Spacer(modifier = Modifier.size(8.dp))
        
        Text(
            text = resolvedDescription,
            style = CommunityTypography.postText,
            color = colors.textSecondary,
            textAlign = TextAlign.Center
        )
        
        Spacer(modifier = Modifier.size(Spacing.lg))
        
        // The interaction source is remembered so the same instance is kept across recompositions,
        // and the whole padded surface is the tap target.
        Surface(
            // No ripple indication on the retry button
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onRetry() }
            ),
            shape = RoundedCornerShape(18.dp),
            color = colors.backgroundPrimary,
            border = BorderStroke(1.dp, colors.accentPrimary.copy(alpha = 0.4f))
        ) {
            // The padding sits inside the Surface, so it sets the button's size around the label.
            Text(
                text = resolvedActionText,
                style = CommunityTypography.button,
                color = colors.accentPrimary,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 14.dp)
            )
        }
    }
}
