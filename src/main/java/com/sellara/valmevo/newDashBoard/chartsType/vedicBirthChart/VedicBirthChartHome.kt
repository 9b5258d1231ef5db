package com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart

import com.sellara.valmevo.vedicBirthChart.VedicChartMainActivity

/**
 * The vedic birth chart screen that the Vedic-chart deep link, the VEDIC_CHART push and the
 * dashboard open: the tabbed vedic chart of the selected profile.
 */
class VedicBirthChartHome : VedicChartMainActivity()
