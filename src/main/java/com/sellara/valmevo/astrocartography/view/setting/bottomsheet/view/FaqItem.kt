/*
 * Holds one question and its answer as an immutable pair.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

data class FaqItem(
    val question: String,
    val answer: String
)
