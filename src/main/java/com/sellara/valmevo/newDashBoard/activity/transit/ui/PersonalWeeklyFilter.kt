/*
 * Three filter choices, each paired with the string resource used for its label.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import com.sellara.valmevo.R

enum class PersonalWeeklyFilter(val titleRes: Int) {
    Aspects(R.string.aspects),
    Planets(R.string.planets),
    Direction(R.string.transit_direction)
}
