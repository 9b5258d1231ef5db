package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/** The end-journey pages. */
enum class EndPage { GLANCE, SUNNY, AREAS, UNDER, INNER, CHAPTERS, ECLIPSES, CHART, STRENGTH, CHARMS, NEXT }
