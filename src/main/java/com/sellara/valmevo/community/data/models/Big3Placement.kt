/*
 * Pairs a zodiac sign with an element for one placement.
 */
package com.sellara.valmevo.community.data.models

data class Big3Placement(
    val sign: ZodiacSign,
    val element: Element,
)
