/*
 * A placement's sign and element, each null when not supplied.
 */
package com.sellara.valmevo.community.network

data class Big3Placement(
    val sign: String? = null,
    val element: String? = null,
)
