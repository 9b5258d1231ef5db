/*
 * Pairs a transformed star's name with its hanzi, and either may be null.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

data class ZiWeiTransformation(
    val star: String? = null,
    val hanzi: String? = null
)
