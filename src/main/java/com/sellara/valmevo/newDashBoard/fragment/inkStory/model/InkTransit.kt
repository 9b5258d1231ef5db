package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/**
 * A transit event of a planet. [sign], [effect] and [note] are optional.
 */
data class InkTransit(
    val planet: String,
    val event: String,
    val date: String,
    val sign: String? = null,
    val house: Int,
    val effect: String? = null,
    val note: String? = null,
)
