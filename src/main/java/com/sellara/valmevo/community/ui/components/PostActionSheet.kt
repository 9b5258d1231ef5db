/*
 * Shows a modal bottom sheet of actions for one community post and, for the viewer's own post, a
 * confirmation dialog before deleting it. PostActionSheet picks which options to draw from
 * isOwnPost and isSaved, and hands each tap to a caller-supplied callback. Only the report option
 * also calls onClose; the sheet otherwise stays up until the caller passes visible as false.
 * Deleting takes two steps: the delete option only sets a local flag that shows
 * DeletePostConfirmationDialog, and onDelete runs only when that dialog's delete button is tapped.
 * ActionSheetOption is the shared row used for every option in the sheet.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing

/**
 * Post action bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostActionSheet(
    visible: Boolean,
    post: Post?,
    isOwnPost: Boolean,
    isSaved: Boolean,
    onClose: () -> Unit,
    onSave: () -> Unit,
    onHide: () -> Unit,
    onReport: (String) -> Unit,
    onDelete: () -> Unit
) {
    // Because this return comes before any remember call, the sheet state and the delete-dialog
    // flag leave composition whenever visible turns false or post is null, so reopening the sheet
    // always starts with the dialog hidden.
    if (!visible || post == null) return

    val colors = LocalCommunityColors.current
    // skipPartiallyExpanded set to true opens the sheet straight to its full height instead of
    // stopping at a half-expanded state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The flag lives in this composable rather than with the caller, so it survives recompositions
    // only while the sheet stays visible with a non-null post.
    val showDeleteDialog = remember { mutableStateOf(false) }

    // A swipe down or a tap outside the sheet calls onClose; the sheet stays composed until the
    // caller passes visible as false.
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        dragHandle = {
            Box(
                modifier = Modifier
                    .padding(top = Spacing.sm, bottom = Spacing.md)
                    .width(36.dp)
                    .height(4.dp)
                    .background(colors.borderLight, RoundedCornerShape(2.dp))
            )
        },
        shape = RoundedCornerShape(topStart = Radius.modal, topEnd = Radius.modal),
        containerColor = colors.backgroundPrimary
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.dp)
        ) {
            // The label switches between unsave and save, but both cases call the same onSave, so
            // the caller must decide from its own state which of the two to do.
            ActionSheetOption(
                text = if (isSaved) stringResource(R.string.community_unsave) else stringResource(R.string.community_save),
                color = colors.textPrimary,
                onClick = onSave
            )

            // Hide and report appear only on other people's posts, and delete only on one's own.
            // For example, isOwnPost false gives save, hide, report and cancel, four rows, while
            // true gives save, delete and cancel.
            if (!isOwnPost) {
                ActionSheetOption(
                    text = stringResource(R.string.community_hide_this_post),
                    color = colors.textPrimary,
                    onClick = onHide
                )
                // post is smart-cast to non-null here because of the early return above. Report is
                // the only option that closes the sheet itself after calling its callback.
                ActionSheetOption(
                    text = stringResource(R.string.community_report),
                    color = colors.accentWarm,
                    onClick = {
                        onReport(post.id)
                        onClose()
                    }
                )
            }

            if (isOwnPost) {
                // This tap does not delete anything; it only raises the flag, and the dialog is
                // drawn beside the sheet rather than inside it.
                ActionSheetOption(
                    text = stringResource(R.string.community_delete_my_post),
                    color = colors.error,
                    onClick = {
                        showDeleteDialog.value = true
                    }
                )
            }

            // The divider sets the cancel row apart from the post actions above it.
            Divider(
                modifier = Modifier.padding(horizontal = Spacing.xl, vertical = Spacing.xs),
                thickness = 1.dp,
                color = colors.divider
            )

            ActionSheetOption(
                text = stringResource(R.string.community_cancel),
                color = colors.textSecondary,
                onClick = onClose
            )
        }
    }

    // Confirm clears the flag before calling onDelete, so the dialog goes away even if the caller
    // keeps the sheet visible; the sheet itself is not closed here.
    if (showDeleteDialog.value) {
        DeletePostConfirmationDialog(
            onDismiss = { showDeleteDialog.value = false },
            onConfirm = {
                showDeleteDialog.value = false
                onDelete()
            }
        )
    }
}

/**
 * Confirmation dialog for deleting a post. A back press, a tap outside and the Cancel button all
 * call onDismiss; only the delete button calls onConfirm.
 */
@Composable
private fun DeletePostConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val colors = LocalCommunityColors.current

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(28.dp),
            color = colors.backgroundPrimary,
            tonalElevation = 0.dp,
            border = androidx.compose.foundation.BorderStroke(1.dp, colors.borderLight.copy(alpha = 0.9f))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A round badge tinted with the error color at 12% alpha, holding an
                    // exclamation mark as the warning sign.
                    Surface(
                        shape = androidx.compose.foundation.shape.CircleShape,
                        color = colors.error.copy(alpha = 0.12f),
                        tonalElevation = 0.dp
                    ) {
                        Box(
                            modifier = Modifier.size(52.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "!",
                                color = colors.error,
                                style = CommunityTypography.sectionHeader
                            )
                        }
                    }

                    // weight(1f) gives the text column the row width left after the 52dp badge and
                    // the 12dp gap, so long title or message text wraps instead of pushing past
                    // the dialog edge.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The title reuses the screen-title style but overrides the font size to
                        // 24sp.
                        Text(
                            text = stringResource(R.string.community_delete_this_post),
                            color = colors.textPrimary,
                            style = CommunityTypography.screenTitle.copy(fontSize = 24.sp)
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.community_delete_post_confirmation),
                            color = colors.textSecondary,
                            style = CommunityTypography.postText
                        )
                    }
                }

                Spacer(Modifier.height(Spacing.xl))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Passing indication as null with a remembered interaction source removes the
                    // ripple, so a tap gives no visual press feedback.
                    val cancelInteractionSource = remember { MutableInteractionSource() }
                    // Both buttons use weight(1f), so each takes half of the row width left after
                    // the 12dp gap between them.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = cancelInteractionSource,
                                indication = null,
                                onClick = onDismiss
                            ),
                        shape = RoundedCornerShape(18.dp),
                        color = Color.Transparent,
                        tonalElevation = 0.dp,
                        border = androidx.compose.foundation.BorderStroke(1.dp, colors.borderLight.copy(alpha = 0.9f))
                    ) {
                        Box(
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.community_cancel),
                                color = colors.textSecondary,
                                style = CommunityTypography.button
                            )
                        }
                    }

                    // The delete button's fill and border reuse the error color at 12% and 28%
                    // alpha, so it reads as a warning without a solid fill.
                    val deleteInteractionSource = remember { MutableInteractionSource() }
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = deleteInteractionSource,
                                indication = null,
                                onClick = onConfirm
                            ),
                        shape = RoundedCornerShape(18.dp),
                        color = colors.error.copy(alpha = 0.12f),
                        tonalElevation = 0.dp,
                        border = androidx.compose.foundation.BorderStroke(1.dp, colors.error.copy(alpha = 0.28f))
                    ) {
                        Box(
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The label is drawn in the error color at 60% alpha on top of the
                            // faint tinted fill.
                            Text(
                                text = stringResource(R.string.community_delete),
                                color = colors.error.copy(alpha = 0.6f),
                                style = CommunityTypography.button
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One tappable sheet row: centered text across the full width, with its text color set by the
 * caller to mark the kind of action.
 */
@Composable
internal fun ActionSheetOption(
    text: String,
    color: Color,
    onClick: () -> Unit
) {
    // The interaction source is remembered so it stays the same across recompositions; with
    // indication null it only serves to drop the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes before padding in the modifier chain, so the touch area covers the padding
    // as well as the text.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = Spacing.xl, vertical = Spacing.lg),
        color = color,
        style = CommunityTypography.button,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center
    )
}
