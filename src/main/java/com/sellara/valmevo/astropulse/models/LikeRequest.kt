/*
 * Holds just a content date string and carries no content id.
 */
package com.sellara.valmevo.astropulse.models

data class LikeRequest(
    val content_date: String
)
