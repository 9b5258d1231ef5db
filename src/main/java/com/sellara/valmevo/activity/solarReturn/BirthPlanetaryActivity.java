package com.sellara.valmevo.activity.solarReturn;

import com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights.BirthChartInsightsV2;

/**
 * The birth chart insights screen as the BIRTH_CHART_INSIGHTS deep link and push, the search
 * navigation and the "birth_chart_planets" chart cards open it.
 */
public class BirthPlanetaryActivity extends BirthChartInsightsV2 {
}
