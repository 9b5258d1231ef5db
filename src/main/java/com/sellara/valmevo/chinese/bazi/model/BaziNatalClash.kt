/*
 * Pairs a branch with a pillar name, both as nullable strings.
 */
package com.sellara.valmevo.chinese.bazi.model

data class BaziNatalClash(
    val branch: String? = null,
    val pillar: String? = null
)
