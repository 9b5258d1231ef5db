/*
 * Holds orb sizes per aspect and flattens them into one request string.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

data class PersonalTransitAspectOrbs(
    val conjunction: Int = 8,
    val opposition: Int = 8,
    val trineSquare: Int = 6,
    val sextile: Int = 4
) {
    fun toRequestValue(): String {
        // Defaults give conjunction:8,opposition:8,trine:6,square:6,sextile:4, because trineSquare
        // fills both the trine and square entries.
        return "conjunction:$conjunction,opposition:$opposition,trine:$trineSquare,square:$trineSquare,sextile:$sextile"
    }

    companion object {
        val Default = PersonalTransitAspectOrbs()
    }
}
