package com.sellara.valmevo.festival.halloween.components

/** Gender-specific costume pools used by the Halloween festival. */
data class CostumePools(
    val tops: List<CostumeItem>,
    val bottoms: List<CostumeItem>,
)
