/*
 * Lists the five chart-data tabs, each carrying a short tab label plus the title and subtitle
 * shown for that tab.
 */
package com.sellara.valmevo.features.coupled.ui

enum class ChartDataTab(
    val label: String,
    val title: String,
    val subtitle: String,
) {
    /**
     * Declaration order fixes each constant's ordinal and the order that entries and values()
     * return.
     */
    OVERVIEW("Overview", "Analysis Overview", "How each layer contributes to your score"),
    SYNASTRY("Synastry", "Synastry Aspects", "Cross-chart aspects between both of you"),
    COMPOSITE("Composite", "Composite Chart", "The midpoint chart - the relationship as its own entity"),
    OVERLAYS("Overlays", "House Overlays", "Where each person's planets fall in the other's houses"),
    ASTEROIDS("Asteroids", "Love Asteroids", "8 relationship asteroids across both charts"),
}
