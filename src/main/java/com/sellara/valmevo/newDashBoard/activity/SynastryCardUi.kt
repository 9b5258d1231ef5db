/*
 * Immutable holder for one card; equality and copy cover all thirteen properties.
 */
package com.sellara.valmevo.newDashBoard.activity

/**
 * Only id, dataArray, bgPlanetImage and planets accept null.
 */
data class SynastryCardUi(
    val id :String?,
    val title: String,
    val tag: String,
    val description: String,
    val imageUrl: String,
    val isContentLocked: Boolean,
    val pageType: String,
    val navHeader: String,
    val collapsingImage: String,
    val dataArray: String?,
    val birthTitle: String,
    val bgPlanetImage: String?,
    val planets: String?,

)
