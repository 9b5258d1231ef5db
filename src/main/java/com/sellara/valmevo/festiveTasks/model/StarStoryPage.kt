/*
 * Holds one story page: its page number, bg_url, title and description.
 */
package com.sellara.valmevo.festiveTasks.model

data class StarStoryPage(
    val page_number: Int,
    val bg_url: String,
    val title: String,
    val description: String
)
