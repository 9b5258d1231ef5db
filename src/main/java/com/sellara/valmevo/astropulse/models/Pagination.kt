/*
 * Immutable record of paging figures: totals, page numbers and item range bounds.
 */
package com.sellara.valmevo.astropulse.models

data class Pagination(
    val total: Int,
    val perPage: Int,
    val currentPage: Int,
    val lastPage: Int,
    val prevPage: Int,
    val nextPage: Int,
    val from: Int,
    val to: Int
)
