package com.sellara.valmevo.community.data.models

/** Why a piece of content was reported. */
enum class ReportReason(val value: String) {
    /**
     * Each value is the lowercase snake_case form of its constant's name.
     */
    HARASSMENT_ABUSE("harassment_abuse"),
    SPAM_MISLEADING("spam_misleading"),
    SELF_HARM_DANGEROUS("self_harm_dangerous"),
    HATE_SPEECH("hate_speech"),
    OTHER("other"),
    ;
}
