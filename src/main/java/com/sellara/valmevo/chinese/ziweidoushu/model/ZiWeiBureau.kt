/*
 * Bureau fields are all nullable, so absent JSON keys stay null.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

data class ZiWeiBureau(
    val hanzi: String? = null,
    val name: String? = null,
    val number: Int? = null,
)
