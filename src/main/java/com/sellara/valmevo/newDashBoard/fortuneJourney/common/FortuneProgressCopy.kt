/*
 * Maps a journey progress percentage to a string resource id, and picks a random subtitle for
 * recommendations.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

import com.sellara.valmevo.R

object FortuneProgressCopy {
    /**
     * Each band is inclusive, so 87 gives fortune_nearly_there and only exactly 100 gives
     * fortune_fully_explored. Values below 20, negative values and values above 100 fall to else.
     * That gives the same text as the 20–39 band.
     */
    fun message(progress: Int): Int =
        when (progress) {
            in 20..39 -> R.string.fortune_more_to_discover
            in 40..59 -> R.string.fortune_keep_exploring
            in 60..79 -> R.string.fortune_great_progress
            in 80..84 -> R.string.fortune_getting_close
            in 85..89 -> R.string.fortune_nearly_there
            in 90..94 -> R.string.fortune_almost_there
            in 95..99 -> R.string.fortune_little_more
            100 -> R.string.fortune_fully_explored
            else -> R.string.fortune_more_to_discover
        }

    /**
     * Each call draws independently from a non-empty list, so consecutive calls can return the
     * same id.
     */
    fun randomRecommendationSubtitle(): Int = recommendationSubtitles.random()

    /**
     * This is initialised with the object, before any call to randomRecommendationSubtitle can
     * read it.
     */
    private val recommendationSubtitles =
        listOf(
            R.string.fortune_dont_miss,
            R.string.fortune_explore_today,
            R.string.fortune_still_waiting,
            R.string.fortune_take_a_look,
            R.string.fortune_check_next,
            R.string.fortune_explore_next,
            R.string.fortune_still_pending,
            R.string.fortune_dont_skip,
            R.string.fortune_have_a_look,
            R.string.fortune_see_reveals,
            R.string.fortune_discover_next,
            R.string.fortune_next_stop,
            R.string.fortune_left_to_explore,
            R.string.fortune_missed,
            R.string.fortune_take_next,
        )
}
