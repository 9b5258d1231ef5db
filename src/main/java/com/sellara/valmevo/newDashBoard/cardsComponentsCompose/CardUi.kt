/*
 * Display model for one card, where the result text and hero image URL may be null.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

data class CardUi(
    val title: String,
    val blocks: List<ContentBlock>,
    val resultText: String?,
    val heroImageUrl: String?,
    val heroStyle: HeroStyle,
    val fitImages: Boolean
)
