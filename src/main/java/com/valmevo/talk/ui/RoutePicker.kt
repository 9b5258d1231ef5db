package com.valmevo.talk.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.valmevo.talk.audio.AudioRoute
import com.valmevo.talk.ui.theme.Radii
import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess

/**
 * Bottom sheet listing the available audio routes, shown as a Material 3
 * `ModalBottomSheet` that opens fully expanded. Nothing is shown while [visible] is false.
 *
 * Layout:
 *   - Title "Audio output" sits above the list.
 *   - Each row has a leading symbol, a label, and a trailing filled dot for the selected row.
 *   - Rows announce "selected" / "not selected" via a content description.
 *   - Tapping any row reports the route through [onPick] and then dismisses the sheet.
 */
@Composable
fun RoutePicker(
    visible: Boolean,
    current: AudioRoute,
    available: List<AudioRoute>,
    onPick: (AudioRoute) -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning before rememberModalBottomSheetState drops the sheet state while hidden, so each
    // reopen starts from a fresh, fully expanded state.
    if (!visible) return
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current

    // Skipping the partial state means the sheet never rests half-open; a swipe down dismisses it.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The default drag handle is turned off; the grabber Box below stands in for it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colors.paper,
        contentColor = colors.ink,
        dragHandle = null,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.l, vertical = Spacing.m),
        ) {
            // Grabber drawn in place of the default drag handle.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = Spacing.m),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    Modifier
                        .size(width = 36.dp, height = 3.dp)
                        .background(colors.rule, RoundedCornerShape(Radii.pill))
                )
            }

            Text(
                text = "Audio output",
                style = type.h3,
                color = colors.ink,
                modifier = Modifier.padding(bottom = Spacing.s),
            )

            // An empty list shows only the grabber and title. Every route equal to current gets
            // the dot, so duplicates of current would all read as selected.
            available.forEach { route ->
                val isSelected = route == current
                // onPick runs before onDismiss so the choice is reported while the sheet is still
                // shown; reversing them would report the route only after the caller has been told
                // to close.
                RouteRow(
                    route = route,
                    isSelected = isSelected,
                    onClick = {
                        onPick(route)
                        onDismiss()
                    },
                )
            }

            // Padding on an empty Spacer adds space below the last row.
            Spacer(Modifier.padding(top = Spacing.l))
        }
    }
}

/**
 * One row in the picker list. Single tap target spans the full row; icon + label are
 * left-aligned, the selected-state dot trails the row.
 */
@Composable
private fun RouteRow(
    route: AudioRoute,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current
    // Selection is spoken only through this string, e.g. a route with displayName "Phone" that is
    // current reads "Phone, selected".
    val a11y = "${route.displayName}, ${if (isSelected) "selected" else "not selected"}"

    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = a11y, onClick = { onClick() })
            .semantics {
                role = Role.Button
                contentDescription = a11y
            }
            .padding(vertical = Spacing.m),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The icon is decorative; the label and the row's description already name the route.
            Image(
                imageVector = route.symbol,
                contentDescription = null,
                colorFilter = ColorFilter.tint(colors.ink),
                modifier = Modifier.size(24.dp),
            )
            Spacer(Modifier.width(Spacing.l))
            // The weight makes the label take the leftover width, which pushes the dot to the
            // trailing edge.
            Text(
                text = route.displayName,
                color = colors.ink,
                style = type.body,
                modifier = Modifier.weight(1f),
            )
            if (isSelected) {
                Box(
                    Modifier
                        .size(10.dp)
                        .background(colors.accent, CircleShape)
                )
            }
        }
    }
}
