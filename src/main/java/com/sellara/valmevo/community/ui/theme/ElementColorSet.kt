/*
 * Groups four ElementColor pairs, one each for fire, earth, water and air.
 */
package com.sellara.valmevo.community.ui.theme

data class ElementColorSet(
    val fire: ElementColor,
    val earth: ElementColor,
    val water: ElementColor,
    val air: ElementColor,
)
