/*
 * Immutable record holding a name, description, integer value and click string.
 */
package com.sellara.valmevo.model.dashBoardModel

data class Value(
    val desc: String,
    val name: String,
    val on_click: String,
    val value: Int
)
