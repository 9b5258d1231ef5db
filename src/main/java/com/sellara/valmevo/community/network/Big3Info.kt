/*
 * An optional title and text pair, each null when not supplied.
 */
package com.sellara.valmevo.community.network

data class Big3Info(
    val title: String? = null,
    val text: String? = null,
)
