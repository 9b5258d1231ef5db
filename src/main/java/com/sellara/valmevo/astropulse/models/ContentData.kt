/*
 * Holds one content item: numeric id, like and saved flags, title, summary, category and image
 * fields.
 */
package com.sellara.valmevo.astropulse.models

data class ContentData(
    val id: Int,
    val like: Boolean,
    val saved: Boolean,
    val title: String,
    val summary: String,
    val category: String,
    val image_id: String,
    val image_url: String
)
