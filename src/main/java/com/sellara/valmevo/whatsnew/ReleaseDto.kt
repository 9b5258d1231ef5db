/*
 * Holds one release's version, date and changes, each nullable and defaulting to null.
 */
package com.sellara.valmevo.whatsnew

data class ReleaseDto(
    val version: String? = null,
    val date: String? = null,
    val changes: List<ReleaseChangeDto>? = null,
)
