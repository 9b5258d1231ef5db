/*
 * Holds one tarot entry's id plus resource ids for its title, description and image.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

data class TarotCardModel(
    val id : Int,
    val title : Int,
    val description : Int,
    val imageDrawable : Int
)
