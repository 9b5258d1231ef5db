/*
 * Shows a modal bottom sheet for one transit aspect. A header row pairs a plain headline with a
 * styled label, both built from the TransitDisplay. Below come an archetype title, keyword chips,
 * and an interpretation card with an optional psychological insight, all read from
 * TransitDisplayInfo. The caller controls visibility and hears of dismissal through onDismiss.
 * When TransitDisplayInfo or one of its text fields is null, the archetype and interpretation fall
 * back to string resources, while keywords and insight are left out entirely.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.models.TransitDisplay
import com.sellara.valmevo.community.data.models.TransitDisplayInfo
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing

@Composable
fun TransitInfoBottomSheet(
    visible: Boolean,
    transitDisplay: TransitDisplay?,
    transitDisplayInfo: TransitDisplayInfo?,
    onDismiss: () -> Unit
) {
    // Nothing is composed while hidden or without a transit, so the sheet state below is dropped
    // each time and a new one is made on the next showing. A null transitDisplayInfo alone does
    // not stop the sheet.
    if (!visible || transitDisplay == null) return

    val colors = LocalCommunityColors.current
    // Chip accent colors, picked in turn by keyword position so that neighbouring chips differ.
    val chipColors = listOf(
        Color(0xFFDAF1FF),
        Color(0xFFFFE0D6),
        Color(0xFFE7F7D8),
        Color(0xFFFFE9B8),
    )
    // skipPartiallyExpanded opens the sheet straight to full height instead of stopping at a
    // half-expanded state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The result is drawn as the large label at the end of the header row. The number 19 is passed
    // through exactly as written.
    val annotatedTransit = buildTransitAnnotatedLabel(transitDisplay, 19)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colors.backgroundPrimary
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = Spacing.xl, vertical = Spacing.lg),
            verticalArrangement = Arrangement.Top
        ) {
            // Only the first planet gets its first letter upper-cased, for example "mars" becomes
            // "Mars". The aspect and second planet are used as given.
            val planet1 = transitDisplay.planet1.value.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase() else it.toString()
            }
            val transitHeadline =
                "Transit $planet1 ${transitDisplay.aspect.value} natal ${transitDisplay.planet2.value}"

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                // weight with fill = false lets the headline shrink to leave room for the label
                // beside it, but never stretch past its own width. Because softWrap is false, it
                // does not break at spaces and is cut with an ellipsis instead.
                Text(
                    text = transitHeadline,
                    style = CommunityTypography.caption.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    color = colors.textSecondary,
                    modifier = Modifier.weight(1f, fill = false),
                    maxLines = 2,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = annotatedTransit,
                    style = CommunityTypography.screenTitle.copy(fontSize = 24.sp),
                    color = colors.textPrimary
                )
            }

            Spacer(modifier = Modifier.height(Spacing.sm))
            // A null archetype, or a null info object, shows the generic insight title. An empty
            // but non-null archetype is shown as it is, since no blank check is made here.
            Text(
                text = transitDisplayInfo?.archetype ?: stringResource(R.string.community_transit_insight),
                style = CommunityTypography.button.copy(fontWeight = FontWeight.SemiBold),
                color = colors.textPrimary
            )

            // Blank keywords are removed before indexing, so colors cycle over the chips actually
            // shown. If none are left, the row and its spacer are skipped.
            val keywords = transitDisplayInfo?.keywords.orEmpty().filter { it.isNotBlank() }
            if (keywords.isNotEmpty()) {
                Spacer(modifier = Modifier.height(Spacing.lg))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    keywords.forEachIndexed { index, keyword ->
                        val accent = chipColors[index % chipColors.size]
                        Text(
                            text = keyword,
                            style = CommunityTypography.caption.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                            ),
                            color = colors.textPrimary,
                            modifier = Modifier
                                .background(accent.copy(alpha = 0.30f), RoundedCornerShape(12.dp))
                                .border(0.5.dp, accent, RoundedCornerShape(12.dp))
                                .padding(horizontal = 12.dp, vertical = 9.dp)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(Spacing.lg))
            Surface(
                color = colors.backgroundSecondary,
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, colors.borderLight),
                modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier.padding(Spacing.lg),
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(R.string.community_transit_interpretation),
                        style = CommunityTypography.button.copy(fontWeight = FontWeight.SemiBold),
                        color = colors.textPrimary
                    )
                    Spacer(modifier = Modifier.height(Spacing.sm))
                    // A null interpretation falls back to the default text, so the card always has
                    // a body.
                    Text(
                        text = transitDisplayInfo?.interpretation
                            ?: stringResource(R.string.community_transit_default_interpretation),
                        style = CommunityTypography.postText,
                        color = colors.textSecondary,
                        lineHeight = 22.sp
                    )

                    // The insight heading, body and the spacer above them are drawn only for a
                    // non-null, non-blank value. Keeping the spacer inside let means no empty gap
                    // is left when the insight is missing.
                    transitDisplayInfo?.psychologicalInsight
                        ?.takeIf { it.isNotBlank() }
                        ?.let { psychologicalInsight ->
                            Spacer(modifier = Modifier.height(Spacing.lg))
                            Text(
                                text = stringResource(R.string.community_psychological_insight),
                                style = CommunityTypography.button.copy(fontWeight = FontWeight.SemiBold),
                                color = colors.textPrimary
                            )
                            Spacer(modifier = Modifier.height(Spacing.sm))
                            Text(
                                text = psychologicalInsight,
                                style = CommunityTypography.postText,
                                color = colors.textSecondary,
                                lineHeight = 22.sp
                            )
                        }
                }
            }

            // Adds space below the card, on top of the column's vertical padding and the
            // navigation bar inset.
            Spacer(modifier = Modifier.height(Spacing.lg))
        }
    }
}
