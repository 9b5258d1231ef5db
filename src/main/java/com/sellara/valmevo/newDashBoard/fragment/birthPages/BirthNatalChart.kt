package com.sellara.valmevo.newDashBoard.fragment.birthPages

import com.sellara.valmevo.fragments.natalChart.NatalChartFragment

/**
 * Birth chart tabs page: the natal wheel with the Sun, Moon, Ascendant and Midheaven cards, read from the western horoscope stored in NatalChartDataPojo.
 */
class BirthNatalChart : NatalChartFragment()
