/*
 * Holds a named integer value with a description and an on_click string, all defaulting to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class Value(
    val desc: String? = null,
    val name: String? = null,
    val on_click: String? = null,
    val value: Int? = null
)
