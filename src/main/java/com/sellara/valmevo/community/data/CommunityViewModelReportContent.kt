/*
 * Sends a report through the repository: a content type of exactly "comment" goes to
 * reportComment, any other type to reportPost, with the reason's value.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.ReportReason

internal suspend fun CommunityViewModel.reportContent(
    contentType: String,
    contentId: String,
    reason: ReportReason
) {
    if (contentType == "comment") {
        repository.reportComment(contentId, reason.value)
    } else {
        repository.reportPost(contentId, reason.value)
    }
}
