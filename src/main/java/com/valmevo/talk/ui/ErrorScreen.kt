/*
 * Renders full-screen error messages in Compose as a centred, start-aligned column holding a
 * headline, body text and one or two stacked buttons. The two fixed variants fill that layout from
 * string resources and offer only a close action. Colors and text styles are read from
 * TalkColorsAccess and TalkTypeAccess inside each composable, so both the screen and its buttons
 * take the same theme values.
 */
package com.valmevo.talk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.valmevo.talk.R
import com.valmevo.talk.ui.theme.Radii
import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess

/**
 * Editorial error screen: headline, body, a primary action and an optional secondary action.
 */
@Composable
public fun ErrorScreen(
    headline: String,
    body: String,
    primaryLabel: String,
    onPrimary: () -> Unit,
    secondaryLabel: String? = null,
    onSecondary: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.xl, vertical = Spacing.xxxl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = headline, style = type.h2, color = colors.ink)
        // A Spacer has no content, so its top padding alone sets its height, which here is
        // Spacing.m.
        Spacer(Modifier.padding(top = Spacing.m))
        Text(text = body, style = type.body, color = colors.ink2, modifier = Modifier.semantics { contentDescription = body })

        Spacer(Modifier.padding(top = Spacing.xl))
        EditorialButton(label = primaryLabel, onClick = onPrimary, primary = true)
        // The secondary button appears only when both the label and the callback are given; if
        // either one is null, only the primary button shows.
        if (secondaryLabel != null && onSecondary != null) {
            Spacer(Modifier.padding(top = Spacing.s))
            EditorialButton(label = secondaryLabel, onClick = onSecondary, primary = false)
        }
    }
}

/**
 * Fixed variant for an exhausted quota that uses resource strings and has only a close button.
 */
@Composable
public fun QuotaScreen(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ErrorScreen(
        headline = stringResource(R.string.error_quota_exhausted),
        body = stringResource(R.string.error_quota_body),
        primaryLabel = stringResource(R.string.action_close),
        onPrimary = onClose,
        modifier = modifier,
    )
}

/**
 * Fixed variant for missing birth data, built the same way with a single close button.
 */
@Composable
public fun NeedsBirthDataScreen(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ErrorScreen(
        headline = stringResource(R.string.error_birth_data_missing),
        body = stringResource(R.string.error_birth_data_missing),
        primaryLabel = stringResource(R.string.action_close),
        onPrimary = onClose,
        modifier = modifier,
    )
}

@Composable
private fun EditorialButton(label: String, onClick: () -> Unit, primary: Boolean) {
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current
    // The primary button uses ink on paper inverted, with an ink fill and paper text, while the
    // secondary button uses a paper fill and ink text.
    val (bg, fg) = if (primary) colors.ink to colors.paper else colors.paper to colors.ink
    // Modifier order matters here: padding comes after clickable, so the padded area is tappable,
    // and the 44 dp minimum height sets a floor on the touch target.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 44.dp)
            .background(bg, RoundedCornerShape(Radii.md))
            .clickable(
                onClick = onClick,
                onClickLabel = label,
            )
            .padding(horizontal = Spacing.l, vertical = Spacing.m)
            .semantics { role = Role.Button },
        contentAlignment = Alignment.Center,
    ) {
        Text(text = label, style = type.body, color = fg)
    }
}
