package com.sellara.valmevo.community.data.models

/** Review status of a report. */
enum class ReportStatus(val value: String) {
    /**
     * Report.status is non-null, so every report holds exactly one of these.
     */
    PENDING("pending"),
    REVIEWED("reviewed"),
    DISMISSED("dismissed"),
    ;
}
