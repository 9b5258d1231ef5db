/*
 * Holds one recommended room with its score and the reasons that produced it.
 */
package com.sellara.valmevo.community.services

data class ScoredRoom(
    val id:           String,
    val name:         String,
    val description:  String,
    val hashtag:      String,
    val pastelColor:  String,
    val score:        Int,
    val matchReasons: List<String>,
)
