/*
 * Holds one star in a palace: its name, hanzi, brightness and transformation, all as optional
 * strings.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

data class ZiWeiStar(
    val brightness: String? = null,
    val hanzi: String? = null,
    val star: String? = null,
    val transformation: String? = null
)
