package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.ClimbUiState
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.TeaserKind
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.TeaserPart
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkTypefaces
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerPose
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.walker
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash

@Composable
private fun ErrorPage(
    text: InkText,
    reason: ClimbUiState.Error.Reason,
    onRetry: () -> Unit,
    onClose: () -> Unit
) {
    // Canvas drawing below is scaled by this factor so its numbers are dp, matching the dp offsets
    // of the text column; at density 3, x = 195 lands on pixel 585.
    val density = LocalDensity.current.density
    val family = InkTypefaces.climb
    // Title and message for each error reason.
    val (title, subtitle) = when (reason) {
        // Every reason shares the same title and only the message differs. This `when` is an
        // expression, so a new reason will not compile until it gets a branch here.
        ClimbUiState.Error.Reason.NETWORK ->
            stringResource(R.string.ink_climb_error_title) to stringResource(R.string.ink_climb_error_text)
        ClimbUiState.Error.Reason.INCOMPLETE_PROFILE ->
            stringResource(R.string.ink_climb_error_title) to
                stringResource(R.string.ink_climb_incomplete_profile)
        ClimbUiState.Error.Reason.UNSUPPORTED_PROFILE ->
            stringResource(R.string.ink_climb_error_title) to
                stringResource(R.string.ink_climb_unsupported_profile)
        ClimbUiState.Error.Reason.NO_PROFILE ->
            stringResource(R.string.ink_climb_error_title) to
                stringResource(R.string.ink_climb_no_profile)
    }
    Canvas(Modifier.fillMaxSize()) {
        // drawing coordinates are in dp
        scale(density, density, Offset.Zero) {
            // two grey ink washes
            wash(195f, 330f, 70f, 40f, Color(0xFF8F8F8F), 0.45f)
            wash(235f, 312f, 56f, 34f, Color(0xFF8F8F8F), 0.45f)
            walker(
                195f, 450f, 1.5f, 1f,
                WalkerPose(
                    still = true,
                    look = WalkerFace(lookX = -0.5f, state = -0.8f)
                )
            )
            // ground line
            inkLine(80f, 451f, 310f, 451f, 1.2f, 0.5f)
        }
    }
    // The text starts at 490 dp, below the ground line drawn at 451 dp in the same dp coordinates.
    Column(
        Modifier.offset(x = edgeL.dp, y = 490.dp).width(edgeW.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicText(
            title,
            style = TextStyle(
                color = InkColors.text, fontSize = 26.sp, fontWeight = FontWeight.Bold,
                fontFamily = family.display, textAlign = TextAlign.Center
            )
        )
        BasicText(
            subtitle,
            style = TextStyle(
                color = Color(0xFF4A4A4A), fontSize = 15.sp, fontFamily = family.body,
                textAlign = TextAlign.Center, lineHeight = 21.sp
            )
        )
        Box(Modifier.padding(top = 10.dp).width(220.dp), contentAlignment = Alignment.TopStart) {
            // Only NETWORK offers a retry and NO_PROFILE an OK that closes. The other reasons, and
            // any reason added later, fall to `else` and show no button.
            when (reason) {
                ClimbUiState.Error.Reason.NETWORK -> OfferButton(
                    stringResource(R.string.ink_climb_retry), family.body, filled = true, enabled = true,
                    onClick = onRetry
                )
                ClimbUiState.Error.Reason.NO_PROFILE -> OfferButton(
                    stringResource(android.R.string.ok), family.body, filled = true, enabled = true,
                    onClick = onClose
                )
                else -> Unit
            }
        }
    }
}

/**
 * The separator is appended only between parts and stays unstyled. Two parts give "A  ·  B", one
 * part gives no separator, and an empty list gives empty text.
 */
private fun teaserText(parts: List<TeaserPart>): AnnotatedString = buildAnnotatedString {
    parts.forEachIndexed { i, part ->
        if (i > 0) append("  ·  ")
        // Each kind has its own color. The `when` must cover every kind, so a new kind needs a
        // color here.
        val color = when (part.kind) {
            TeaserKind.ECLIPSES -> Color(0xFFC8443A)
            TeaserKind.TRANSITS -> Color(0xFF2F7D82)
            TeaserKind.CHAPTER -> Color(0xFFB07A12)
        }
        withStyle(SpanStyle(color = color, fontWeight = FontWeight.SemiBold)) {
            append(part.text)
        }
    }
}
