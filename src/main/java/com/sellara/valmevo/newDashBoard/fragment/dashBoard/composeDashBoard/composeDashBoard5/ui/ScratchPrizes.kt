package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

/**
 * Prize values and their captions, titles and subtitles for the scratch card.
 */
internal data class ScratchPrizes(
    val smallValue: String,
    val bigValue: String,
    val caption: String? = null,
    val smallCaption: String? = null,
    val bigCaption: String? = null,
    val smallTitle: String,
    val smallSubtitle: String,
    val bigTitle: String,
    val bigSubtitle: String
)
