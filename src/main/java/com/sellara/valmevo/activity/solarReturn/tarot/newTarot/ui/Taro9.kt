package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

/**
 * The ids and time frames here must stay in step with cardIdToFrameAndPage.
 */
private val taro9Slots = listOf(
    Taro9Slot("CARD1_PAST", 0, 0, Taro9TimeFrame.PAST),
    Taro9Slot("CARD2_PAST", 0, 1, Taro9TimeFrame.PAST),
    Taro9Slot("CARD3_PAST", 0, 2, Taro9TimeFrame.PAST),
    Taro9Slot("CARD1_PRESENT", 1, 0, Taro9TimeFrame.PRESENT),
    Taro9Slot("CARD2_PRESENT", 1, 1, Taro9TimeFrame.PRESENT),
    Taro9Slot("CARD3_PRESENT", 1, 2, Taro9TimeFrame.PRESENT),
    Taro9Slot("CARD1_FUTURE", 2, 0, Taro9TimeFrame.FUTURE),
    Taro9Slot("CARD2_FUTURE", 2, 1, Taro9TimeFrame.FUTURE),
    Taro9Slot("CARD3_FUTURE", 2, 2, Taro9TimeFrame.FUTURE),
)

/**
 * For example, PRESENT with page 2 gives "taro9_shared_PRESENT_2".
 */
private fun sharedCardKey(frame: Taro9TimeFrame, page: Int) = "taro9_shared_${frame.name}_$page"

/** Page index 0 for PAST, 1 for PRESENT, 2 for FUTURE. */
private fun timeFrameToPage(frame: Taro9TimeFrame): Int = when (frame) {
    // Must stay the inverse of pageToTimeFrame.
    Taro9TimeFrame.PAST -> 0
    Taro9TimeFrame.PRESENT -> 1
    Taro9TimeFrame.FUTURE -> 2
}

/**
 * Out-of-range pages are clamped first, so -1 gives PAST and 5 gives FUTURE; the else branch is
 * only there because a when over Int needs one.
 */
private fun pageToTimeFrame(page: Int): Taro9TimeFrame = when (page.coerceIn(0, 2)) {
    0 -> Taro9TimeFrame.PAST
    1 -> Taro9TimeFrame.PRESENT
    2 -> Taro9TimeFrame.FUTURE
    else -> Taro9TimeFrame.FUTURE
}

/** Maps a 9-card spread card id to its (time frame, index), or null for an unknown id. */
private fun cardIdToFrameAndPage(cardId: String): Pair<Taro9TimeFrame, Int>? = when (cardId) {
    "CARD1_PAST" -> Pair(Taro9TimeFrame.PAST, 0)
    "CARD2_PAST" -> Pair(Taro9TimeFrame.PAST, 1)
    "CARD3_PAST" -> Pair(Taro9TimeFrame.PAST, 2)
    "CARD1_PRESENT" -> Pair(Taro9TimeFrame.PRESENT, 0)
    "CARD2_PRESENT" -> Pair(Taro9TimeFrame.PRESENT, 1)
    "CARD3_PRESENT" -> Pair(Taro9TimeFrame.PRESENT, 2)
    "CARD1_FUTURE" -> Pair(Taro9TimeFrame.FUTURE, 0)
    "CARD2_FUTURE" -> Pair(Taro9TimeFrame.FUTURE, 1)
    "CARD3_FUTURE" -> Pair(Taro9TimeFrame.FUTURE, 2)
    else -> null
}
