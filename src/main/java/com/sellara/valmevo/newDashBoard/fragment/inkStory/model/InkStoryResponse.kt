package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/**
 * Root envelope of the ink story response. [data] defaults to null when
 * the payload does not carry it.
 */
data class InkStoryResponse(
    val data: InkStoryData? = null,
)
