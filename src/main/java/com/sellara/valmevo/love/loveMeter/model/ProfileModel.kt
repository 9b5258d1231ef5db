/*
 * Pairs a required name with required birth details for one person.
 */
package com.sellara.valmevo.love.loveMeter.model

data class ProfileModel(
    val name: String,
    val birth_details: BirthDetailsModel
)
