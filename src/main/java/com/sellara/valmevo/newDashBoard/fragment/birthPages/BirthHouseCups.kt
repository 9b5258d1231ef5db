package com.sellara.valmevo.newDashBoard.fragment.birthPages

import com.sellara.valmevo.fragments.natalChart.HouseCups

/**
 * Birth chart tabs page: the twelve house cusps, read from the western horoscope stored in NatalChartDataPojo.
 */
class BirthHouseCups : HouseCups()
