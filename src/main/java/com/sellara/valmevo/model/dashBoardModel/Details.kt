/*
 * Holds one dashboard detail entry as text, URL and list fields, with no logic of its own.
 */
package com.sellara.valmevo.model.dashBoardModel

/**
 * Cards and data nest model types; names and points stay plain strings.
 */
data class Details(
    val buttonIcon: String,
    val buttonText: String,
    val cards: List<Card>,
    val chart_name: String,
    val clickUrl: String,
    val data: List<Data>,
    val description: String,
    val header: String,
    val imageUrl: String,
    val names: List<String>,
    val points: List<String>,
    val sub_description: String,
    val title: String,
    val sub_title: String,
    val type: String,
    val icon: String,
)
