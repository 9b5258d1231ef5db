/*
 * Holds an integer orb for each aspect type; any omitted argument falls back to its default.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeAspectOrbs(
    val conjunction: Int = 10,
    val opposition: Int = 10,
    val trine: Int = 8,
    val square: Int = 8,
    val sextile: Int = 6,
    val quincunx: Int = 3,
    val semi_sextile: Int = 2,
    val semi_square: Int = 2,
    val quintile: Int = 2
)
