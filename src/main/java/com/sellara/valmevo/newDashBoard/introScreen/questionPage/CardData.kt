/*
 * Holds one card's title, description, Int image value and a mutable checked flag that can be
 * flipped in place.
 */
package com.sellara.valmevo.newDashBoard.introScreen.questionPage

data class CardData(
    val title: String,
    val description: String,
    var ischecked: Boolean,
    val image: Int
)
