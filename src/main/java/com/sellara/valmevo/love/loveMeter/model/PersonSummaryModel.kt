/*
 * Carries one person's name and zodiac sign, both nullable and defaulting to null.
 */
package com.sellara.valmevo.love.loveMeter.model

data class PersonSummaryModel(
    val name: String? = null,
    val zodiac_sign: String? = null
)
