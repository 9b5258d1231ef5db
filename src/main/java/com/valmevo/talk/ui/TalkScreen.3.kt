package com.valmevo.talk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmevo.talk.R
import com.valmevo.talk.ui.theme.TalkColors
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkType
import com.valmevo.talk.ui.theme.TalkTypeAccess

/**
 * Emits several siblings with no wrapping column, so it is only callable inside a lazy list item,
 * which stacks them vertically.
 */
@Composable
private fun LazyItemScope.DisclaimerBottomSheetItem(
    colors: TalkColors,
    type: TalkType,
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As the Row's only weighted child, the title takes all width left after the 24dp button
        // whatever the weight value, so long text wraps instead of pushing the close icon out.
        Text(
            text = stringResource(R.string.legal_disclaimer),
            modifier = Modifier.weight(0.9f),
            color = colors.ink,
            style = type.h3,
        )
        IconButton(
            onClick = onClose,
            modifier = Modifier.size(24.dp),
            ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = colors.ink,
            )
        }
    }

    Spacer(modifier = Modifier.height(8.dp))
    HorizontalDivider(
        thickness = 1.dp,
        color = colors.rule,
    )
    Spacer(modifier = Modifier.height(16.dp))
    DisclaimerSection(
        title = stringResource(R.string.talk_to_astrologer_legal_disclaimer),
        description = stringResource(R.string.talk_to_astrologer_disclaimer_description),
    )
    DisclaimerSection(
        title = stringResource(R.string.no_professional_advice),
        description = stringResource(R.string.no_professional_advice_description),
    )
    DisclaimerSection(
        title = stringResource(R.string.user_responsibility),
        description = stringResource(R.string.user_responsibility_description),
    )
    DisclaimerSection(
        title = stringResource(R.string.limitation_of_liability),
        description = stringResource(R.string.limitation_of_liability_description),
    )
    // The explicit fontSize and lineHeight override the values in type.body.
    Text(
        text = stringResource(R.string.disclaimer_acceptance),
        modifier = Modifier.padding(bottom = 28.dp),
        color = colors.ink2,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        style = type.body,
    )
}

/**
 * Reads colors and type from the composition locals instead of taking them as parameters like the
 * sheet item does.
 */
@Composable
private fun DisclaimerSection(
    title: String,
    description: String,
) {
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current

    Text(
        text = title,
        modifier = Modifier.padding(bottom = 8.dp),
        color = colors.ink,
        fontSize = 20.sp,
        style = type.h3,
    )
    // The 16dp bottom padding separates each section from the next, so the callers add no spacers
    // between sections.
    Text(
        text = description,
        modifier = Modifier.padding(bottom = 16.dp),
        color = colors.ink2,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        style = type.body,
    )
}
