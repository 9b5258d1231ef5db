/*
 * Paging state for coupled lists, defaulting to a limit of 10 with no next page.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledPaginationInfo(
    val limit: Int = 10,
    val nextCursor: Int? = null,
    val hasNextPage: Boolean = false
)
