/*
 * Plain holder of nullable stem, branch and hanzi strings, each defaulting to null.
 */
package com.sellara.valmevo.chinese.bazi.model

data class BaziGanzhi(
    val branch: String? = null,
    val hanzi: String? = null,
    val stem: String? = null
)
