/*
 * Holds the display data for one user's rating card, including its colour strings.
 */
package com.sellara.valmevo.model

data class UserRating(
    val profileImageRes: String,
    val username: String,
    val rating : Int,
    val description : String,
    val cardColour : String,
    val userTextColor : String,
    val starColor : String
)
