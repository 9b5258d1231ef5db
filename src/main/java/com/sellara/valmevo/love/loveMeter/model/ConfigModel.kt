/*
 * Request option that leaves asteroids out unless set to true.
 */
package com.sellara.valmevo.love.loveMeter.model

data class ConfigModel(val include_asteroids: Boolean = false)
