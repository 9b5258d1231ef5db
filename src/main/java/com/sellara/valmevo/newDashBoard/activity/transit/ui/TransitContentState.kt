/*
 * The four screens TransitHostScreen can show, chosen by its contentState value.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

enum class TransitContentState {
    CurrentSky,
    PersonalTransit,
    ProgressionChart,
    AspectList
}
