/*
 * Pairs two required profiles with a required config, so none of them can be null.
 */
package com.sellara.valmevo.love.loveMeter.model

data class LoveMeterRequest(
    val person_a: ProfileModel,
    val person_b: ProfileModel,
    val config: ConfigModel
)
