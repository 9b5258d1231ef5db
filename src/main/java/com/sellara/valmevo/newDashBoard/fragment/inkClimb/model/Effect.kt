package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/** Verdict word on a driver pill. */
enum class Effect { GOOD, TOUGH, MIXED }
