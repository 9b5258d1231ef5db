/*
 * Holds page counters as plain integers; only nextPage may be null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class PaginationData(
    val perPage: Int,val currentPage: Int,val from: Int,val to: Int,val total: Int,val lastPage: Int,val prevPage: Int,val nextPage: Int?) {

}
