package com.sellara.valmevo.community.data.models

/** What action was taken on a report. */
enum class ReportAction(val value: String) {
    /**
     * Report.actionTaken is never null, so NONE marks that no action was taken.
     */
    NONE("none"),
    CONTENT_REMOVED("content_removed"),
    USER_WARNED("user_warned"),
    USER_BLOCKED("user_blocked"),
    ;
}
