/*
 * Defines the string keys that birth chart journey screens use to pass a library's id, title,
 * description and on-tap value, a child id and an auto action.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.birthChart

object BirthChartJourneyNavigation {
    const val EXTRA_LIBRARY_ID = "birth_fortune_library_id"
    const val EXTRA_LIBRARY_TITLE = "birth_fortune_library_title"
    const val EXTRA_LIBRARY_DESCRIPTION = "birth_fortune_library_description"
    const val EXTRA_LIBRARY_ON_TAP = "birth_fortune_library_on_tap"
    const val EXTRA_CHILD_ID = "birth_fortune_child_id"
    const val EXTRA_AUTO_ACTION = "birth_fortune_auto_action"
}
