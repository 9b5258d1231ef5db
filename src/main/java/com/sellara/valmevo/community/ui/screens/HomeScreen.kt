/*
 * Builds the community home screen: a header, a tappable transit card and a tappable teaser box,
 * stacked in one vertically scrolling column. HomeScreen reads the current user's transit key and
 * display from the view model and passes them to AstroPulseCard, along with the tap callbacks. The
 * card keeps its own remembered count and loading state and reruns its effect whenever the transit
 * key changes. Its caption comes from formatTransitWords, which joins the planet names and the
 * aspect word into plain text.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.TransitDisplay
import com.sellara.valmevo.community.ui.components.buildTransitAnnotatedLabel
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing
import java.util.Locale

/**
 * Reads transitKey and transitDisplay from viewModel.currentUser on each recomposition. The card
 * therefore only updates when something makes this function recompose. Tapping the card calls
 * onTransitTap, and tapping the teaser box calls onCommunityTap.
 */
@Composable
fun HomeScreen(viewModel: CommunityViewModel, onTransitTap: () -> Unit, onCommunityTap: () -> Unit) {
    val colors = LocalCommunityColors.current
    val transitKey = viewModel.currentUser.transitKey
    val transitDisplay = viewModel.currentUser.transitDisplay

    // The modifiers are applied in order. The background fills the whole screen, verticalScroll
    // wraps the content, and the two padding calls after it sit inside the scrolling area. As a
    // result, the padding scrolls together with the text instead of staying fixed at the screen
    // edges.
    Column(
        modifier = Modifier.fillMaxSize().background(colors.backgroundPrimary)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Spacing.xl).padding(top = Spacing.lg, bottom = Spacing.xxl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 1. Header - left aligned
        Text(stringResource(R.string.community_astropulse), color = colors.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp)
        Spacer(Modifier.height(Spacing.xs))
        Text(stringResource(R.string.community_astropulse_subtitle), color = colors.textSecondary, style = CommunityTypography.caption)

        Spacer(Modifier.height(Spacing.xl))

        // 2. AstroPulse Card
        AstroPulseCard(transitKey, transitDisplay, onTransitTap)

        Spacer(Modifier.height(Spacing.lg))

        // 3. Community teaser text
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(colors.accentPrimary.copy(alpha = 0.06f), RoundedCornerShape(Radius.card))
                .border(1.dp, colors.accentPrimary.copy(alpha = 0.19f), RoundedCornerShape(Radius.card))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onCommunityTap() })
                .padding(horizontal = Spacing.lg, vertical = Spacing.md)
        ) { Text(stringResource(R.string.community_see_what_community_feeling), color = colors.accentPrimary, style = CommunityTypography.caption.copy(fontWeight = FontWeight.Medium)) }
    }
}

/**
 * Shows the transit title, a plain-word caption and a people count inside one clickable card. When
 * display is null, the card shows a "calculating" message and no caption. The count row is hidden
 * while bridgeCount is 0.
 */
@Composable
private fun AstroPulseCard(transitKey: String?, display: TransitDisplay?, onTap: () -> Unit) {
    val colors = LocalCommunityColors.current
    // Both values live in remember, so they survive recomposition but are lost if the card leaves
    // the composition. bridgeCount starts at 0, which keeps the count row empty until the effect
    // writes a value.
    var bridgeCount by remember { mutableIntStateOf(0) }
    var loading by remember { mutableStateOf(false) }

    // Keyed on transitKey, so the block runs again only when the key changes. A null key returns
    // at once and leaves the earlier bridgeCount and loading values as they were.
    LaunchedEffect(transitKey) {
        if (transitKey == null) return@LaunchedEffect
        loading = true
        bridgeCount = (10..120).random()
        loading = false
    }

    // This is null whenever display is null, which selects the fallback text in the branch below.
    val annotatedTitle = display?.let { buildTransitAnnotatedLabel(it) }
    val formattedTransit = formatTransitWords(display)

    Box(
        modifier = Modifier.fillMaxWidth()
            .background(colors.backgroundSecondary, RoundedCornerShape(Radius.modal))
            .border(1.dp, colors.borderLight, RoundedCornerShape(Radius.modal))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onTap() })
            .padding(Spacing.xl)
    ) {
        Column {
            // Row: label + "See Posts"
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.community_your_transit_now), color = colors.textTertiary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.8.sp)
                Text(stringResource(R.string.community_see_posts), color = colors.accentPrimary, style = CommunityTypography.caption.copy(fontWeight = FontWeight.Medium))
            }

            Spacer(Modifier.height(Spacing.md))

            // Big: symbols + planet names + aspect
            if (annotatedTitle != null) {
                Text(annotatedTitle, color = colors.textPrimary, fontSize = 32.sp, fontWeight = FontWeight.Light, letterSpacing = 4.sp)
            } else {
                Text(stringResource(R.string.community_calculating_transit), color = colors.textPrimary, fontSize = 32.sp, fontWeight = FontWeight.Light, letterSpacing = 1.sp)
            }

            // Transit words (caption under the symbols)
            if (formattedTransit.isNotEmpty()) {
                Spacer(Modifier.height(Spacing.xs))
                Text(formattedTransit, color = colors.textSecondary, style = CommunityTypography.postText)
            }

            Spacer(Modifier.height(Spacing.md))

            // Bridge count
            Box(modifier = Modifier.height(20.dp)) {
                if (loading) {
                    CircularProgressIndicator(modifier = Modifier.height(16.dp), color = colors.accentPrimary, strokeWidth = 2.dp)
                } else if (bridgeCount > 0) {
                    val countText = bridgeCount.toString()
                    // Only a count of exactly 1 uses the singular string. For example, 1 gives "1
                    // person shares …" and 37 gives "37 people share …", with the number styled
                    // bold in the warm accent colour.
                    val personWord = if (bridgeCount == 1) stringResource(R.string.community_person_shares) else stringResource(R.string.community_people_share)
                    val suffix = stringResource(R.string.community_this_transit)
                    val annotated = buildAnnotatedString {
                        withStyle(SpanStyle(color = colors.accentWarm, fontWeight = FontWeight.Bold)) { append(countText) }
                        append(" $personWord $suffix")
                    }
                    Text(annotated, color = colors.textSecondary, lineHeight = 20.sp, style = CommunityTypography.caption)
                }
            }
        }
    }
}

/** Returns "Sun conjunct Venus" style text (planet names + aspect word as caption). */
private fun formatTransitWords(display: TransitDisplay?): String {
    // The planet names are capitalised, but the aspect word is inserted exactly as stored.
    if (display == null) return ""
    return "${display.planet1.value.cap()} ${display.aspect.value} ${display.planet2.value.cap()}"
}

/**
 * Uppercases only the first character and leaves the rest unchanged, so "venus" becomes "Venus"
 * and an empty string stays empty. Locale.ROOT keeps the result the same whatever the device
 * locale is.
 */
private fun String.cap(): String =
    replaceFirstChar { it.uppercase(Locale.ROOT) }
