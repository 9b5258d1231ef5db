package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

//******************For love card data************************************************************

data class LoveCardData(
    val title: String,
    val description: String,
    val resultText: String,
    val mainImageUrl: String,
    val extraTitle: String,
    val extraDescription: String,
    val synastry: LoveSynastry?
)
