/*
 * Refers to a palace by its stem and branch only, without its stars.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

data class ZiWeiPalacePointer(
    val branch: String? = null,
    val stem: String? = null
)
