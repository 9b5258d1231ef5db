/*
 * Holds one room's display data; hashtag defaults to empty, imageUrl to null.
 */
package com.sellara.valmevo.community.data.models

data class RoomStrip(
    val id: String,
    val name: String,
    val hashtag: String = "",
    val imageUrl: String? = null,
    val memberCount: Int,
    val pastelColor: String
)
