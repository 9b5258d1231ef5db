/*
 * Value holder describing a room by name, hashtag, type and color.
 */
package com.sellara.valmevo.community.data

data class LaunchRoom(
    val name: String,
    val description: String,
    val hashtag: String,
    val type: String,
    val pastelColor: String
)
