package com.sellara.valmevo.community.ui.components

import androidx.annotation.StringRes
import com.sellara.valmevo.community.data.models.ReportReason

/**
 * One report reason with its label and description string resources.
 */
data class ReportReasonOption(
    val reason: ReportReason,
    @StringRes val labelResId: Int,
    @StringRes val descriptionResId: Int
)
