package com.sellara.valmevo.community.data.models

/** A user's report against a piece of content. */
data class Report(
    val id: String,
    val reporterUserId: String,
    val contentType: String,
    val contentId: String,
    val reason: ReportReason,
    val status: ReportStatus,
    val actionTaken: ReportAction,
    val reviewedBy: String?,
    val reviewedAt: String?,
    val createdAt: String,
)
