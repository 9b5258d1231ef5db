/*
 * Describes one report entry with six fields, all declared as non-null Strings, including its
 * button text, button icon and on_tap value.
 */
package com.sellara.valmevo.model.premiumReport

data class ReportItem(
    val title: String,
    val imageUrl: String,
    val description: String,
    val buttonText: String,
    val buttonIcon: String,
    val on_tap: String
)
