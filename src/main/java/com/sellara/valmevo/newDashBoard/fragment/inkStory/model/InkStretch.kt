package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/**
 * One shared shape for the `periods` entries, distinguished by [kind].
 * [area] and [note] are optional.
 */
data class InkStretch(
    val kind: String,
    val start: String,
    val end: String,
    val title: String,
    val area: String? = null,
    val note: String? = null,
)
