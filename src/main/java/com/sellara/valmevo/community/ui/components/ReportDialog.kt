/*
 * Shows a bottom sheet where the user picks one reason for reporting a piece of content, then
 * hands that choice to a callback. REPORT_REASONS supplies the rows in display order. ReportDialog
 * keeps one piece of local state, the chosen reason, which sets each row's highlight and turns the
 * submit button on or off. Tapping a row sets that reason, and Submit passes contentType,
 * contentId and the reason to onSubmit. Cancel or dismissal clears the choice and calls onClose,
 * but the caller hides the sheet by setting visible to false.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.models.ReportReason
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing

// Selectable report reasons, in display order
val REPORT_REASONS = listOf(
    ReportReasonOption(
        ReportReason.HARASSMENT_ABUSE,
        R.string.community_report_reason_harassment,
        R.string.community_report_reason_harassment_description,
    ),
    ReportReasonOption(
        ReportReason.SPAM_MISLEADING,
        R.string.community_report_reason_spam,
        R.string.community_report_reason_spam_description,
    ),
    ReportReasonOption(
        ReportReason.SELF_HARM_DANGEROUS,
        R.string.community_report_reason_self_harm,
        R.string.community_report_reason_self_harm_description,
    ),
    ReportReasonOption(
        ReportReason.HATE_SPEECH,
        R.string.community_report_reason_hate_speech,
        R.string.community_report_reason_hate_speech_description,
    ),
    ReportReasonOption(
        ReportReason.OTHER,
        R.string.community_report_reason_other,
        R.string.community_report_reason_other_description,
    ),
)

/**
 * Callers own visibility, and neither callback hides the sheet. contentType fills the title, and
 * it goes back to onSubmit together with contentId.
 */
@Composable
fun ReportDialog(
    visible: Boolean,
    contentType: String,
    contentId: String,
    onClose: () -> Unit,
    onSubmit: (contentType: String, contentId: String, reason: ReportReason) -> Unit,
) {
    // Returning before any remember call means a hidden dialog emits nothing and drops its
    // remembered selection and sheet state, so each opening starts with no reason chosen.
    if (!visible) return

    val colors = LocalCommunityColors.current
    // skipPartiallyExpanded makes the sheet open at full height, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Null means no reason is chosen yet. Submit stays disabled until this becomes non-null.
    var selected by remember { mutableStateOf<ReportReason?>(null) }

    // Reset selection when dialog opens
    LaunchedEffect(visible) { if (visible) selected = null }

    // Swiping the sheet away or tapping outside it runs onDismissRequest, which clears the choice
    // before calling onClose. The sheet stays composed until the caller passes visible = false.
    ModalBottomSheet(
        onDismissRequest = { selected = null; onClose() },
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = Radius.modal, topEnd = Radius.modal,
            bottomStart = 0.dp, bottomEnd = 0.dp,
        ),
        containerColor = colors.backgroundPrimary,
        dragHandle = {
            Box(
                Modifier.padding(top = Spacing.sm, bottom = Spacing.md)
                    .width(36.dp)
                    .height(4.dp)
                    .background(colors.borderLight, RoundedCornerShape(2.dp))
            )
        },
    ) {
        // The header and footer stay fixed, and only the options column below scrolls.
        Column(Modifier.fillMaxWidth().padding(bottom = 40.dp)) {
            // Header
            Column(
                Modifier.padding(horizontal = Spacing.xl, vertical = Spacing.md),
            ) {
                // contentType is passed as the format argument of the title resource.
                Text(
                    stringResource(R.string.community_report_title, contentType),
                    color = colors.textPrimary,
                    style = CommunityTypography.sectionHeader,
                )
                Spacer(Modifier.height(Spacing.xs))
                Text(
                    stringResource(R.string.community_report_question),
                    color = colors.textSecondary,
                    style = CommunityTypography.caption,
                )
            }

            // Options
            Column(
                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = Spacing.xl),
                verticalArrangement = Arrangement.spacedBy(Spacing.sm),
            ) {
                // Each row is built from one REPORT_REASONS entry, so changing that list changes
                // both the choices and their order.
                for (opt in REPORT_REASONS) {
                    // This one flag sets the row border, the tinted background, the inner radio
                    // dot and the label colour. For example, after a tap on the spam row only that
                    // row gets the accent border, the 0.07 alpha accent fill and the dot, and
                    // every other row goes back to borderLight.
                    val isSelected = selected == opt.reason
                    // Inside the loop, remember is tied to the row's position. Because
                    // REPORT_REASONS has a fixed order, each row keeps its own source across
                    // recompositions. With indication = null there is no ripple, so colour is the
                    // only feedback.
                    val source = remember { MutableInteractionSource() }
                    Row(
                        Modifier.fillMaxWidth()
                            .border(1.5.dp, if (isSelected) colors.accentPrimary else colors.borderLight, RoundedCornerShape(Radius.card))
                            .background(
                                if (isSelected) colors.accentPrimary.copy(alpha = 0.07f) else colors.backgroundSecondary,
                                RoundedCornerShape(Radius.card),
                            )
                            .clickable(interactionSource = source, indication = null) { selected = opt.reason }
                            .padding(Spacing.md),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Radio button
                        Box(
                            Modifier.size(20.dp).border(2.dp, if (isSelected) colors.accentPrimary else colors.borderLight, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The 10 dp filled dot sits centred inside the 20 dp ring and is drawn
                            // only for the chosen row.
                            if (isSelected) {
                                Box(Modifier.size(10.dp).clip(CircleShape).background(colors.accentPrimary))
                            }
                        }
                        Spacer(Modifier.width(Spacing.md))
                        // weight(1f) gives the text column all the width left after the 20 dp
                        // radio and the spacer, so long descriptions wrap instead of pushing the
                        // row wider.
                        Column(Modifier.weight(1f)) {
                            Text(
                                stringResource(opt.labelResId),
                                color = if (isSelected) colors.accentPrimary else colors.textPrimary,
                                style = CommunityTypography.button,
                            )
                            Spacer(Modifier.height(2.dp))
                            Text(
                                stringResource(opt.descriptionResId),
                                color = colors.textSecondary,
                                style = CommunityTypography.caption,
                            )
                        }
                    }
                }
            }

            // Footer
            Divider(Modifier.padding(top = Spacing.sm), thickness = 1.dp, color = colors.divider)
            // canSubmit is worked out again on every recomposition from selected. It controls both
            // how the submit button looks and whether it responds to clicks.
            val canSubmit = selected != null
            // The footer's interaction sources are remembered so their identity stays the same
            // across recompositions, like the per-row ones.
            val cancelSource = remember { MutableInteractionSource() }
            val submitSource = remember { MutableInteractionSource() }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = Spacing.xl, vertical = Spacing.md),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Cancel works like dismissing the sheet. It clears the choice, then leaves
                // closing to the caller through onClose.
                Text(
                    stringResource(R.string.community_cancel),
                    modifier = Modifier
                        .clickable(interactionSource = cancelSource, indication = null) { selected = null; onClose() }
                        .padding(Spacing.sm),
                    color = colors.textSecondary,
                    style = CommunityTypography.button,
                )
                // The submit button takes the width the Cancel text leaves free. When it is
                // disabled, clicks are ignored. The selected?.let check still keeps onSubmit from
                // ever getting a null reason. For example, choosing OTHER on a post and tapping
                // Submit calls onSubmit(contentType, contentId, OTHER). The selection is not
                // cleared afterwards.
                Box(
                    Modifier.weight(1f).padding(start = Spacing.md)
                        .background(
                            if (canSubmit) colors.accentPrimary else colors.borderLight,
                            RoundedCornerShape(Radius.button),
                        )
                        .clickable(
                            interactionSource = submitSource,
                            indication = null,
                            enabled = canSubmit,
                        ) { selected?.let { onSubmit(contentType, contentId, it) } }
                        .padding(vertical = Spacing.md),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label dims to textTertiary on the borderLight background while nothing
                    // is chosen. It switches to backgroundPrimary on the accent fill once a reason
                    // is chosen.
                    Text(
                        stringResource(R.string.community_submit_report),
                        color = if (canSubmit) colors.backgroundPrimary else colors.textTertiary,
                        style = CommunityTypography.button,
                    )
                }
            }
        }
    }
}
