package com.sellara.valmevo.newDashBoard.fragment.birthPages

import com.sellara.valmevo.fragments.natalChart.AspectsTable

/**
 * Birth chart tabs page: the aspects between the planets, read from the western horoscope stored in NatalChartDataPojo.
 */
class BirthAspectsDetails : AspectsTable()
