/*
 * The four chart kinds a card can draw: pie, bar, line and radar.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

enum class ChartType { PIE, BAR, LINE, RADAR }
