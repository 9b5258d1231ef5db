package com.sellara.valmevo.festiveTasks.ui

// Asks the recap view model to load the recap with the given id
class RecapDataFetchTask(private val recap: Recap, private val recapId: String) {
    suspend operator fun invoke() {
        // Each call requests the recap again; nothing skips a repeated id.
        recap.viewmodel.fetchData(recapId)
    }
}
