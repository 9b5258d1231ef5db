package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

// A tile. `reports` lets a tile carry a list of report cards.
data class BlackFridayTile(
    val label: String? = null,
    val value: String? = null,
    val description: String? = null,
    val on_tap: String? = null,
    val locked: Boolean? = null,
    val reports: List<BlackFridayReportCard>? = null,
    val view_all_text: String? = null,
    val view_all_on_tap: String? = null,
    val tag_text: String? = null,
    val animation: String? = null,
    val scroll: String? = null,
    val visible_count: Int? = null,
    val off_text: String? = null,
)
