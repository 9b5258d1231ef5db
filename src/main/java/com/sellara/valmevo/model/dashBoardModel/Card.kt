/*
 * One dashboard card: title, image URL, click id and redirection URL, all strings.
 */
package com.sellara.valmevo.model.dashBoardModel

data class Card(
    val clickId: String,
    val imageUrl: String,
    val redirectionUrl: String,
    val title: String
)
