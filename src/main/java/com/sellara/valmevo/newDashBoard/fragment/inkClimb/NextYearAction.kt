package com.sellara.valmevo.newDashBoard.fragment.inkClimb

/** Where a "Next year" tap should send the user. */
enum class NextYearAction { OPEN_SUBSCRIPTION, NONE }
