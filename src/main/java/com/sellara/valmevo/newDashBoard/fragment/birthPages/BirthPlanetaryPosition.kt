package com.sellara.valmevo.newDashBoard.fragment.birthPages

import com.sellara.valmevo.fragments.natalChart.PlanetaryPosition

/**
 * Birth chart tabs page: the planets with their signs, degrees and houses, read from the western horoscope stored in NatalChartDataPojo.
 */
class BirthPlanetaryPosition : PlanetaryPosition()
