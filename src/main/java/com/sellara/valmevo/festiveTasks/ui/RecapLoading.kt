package com.sellara.valmevo.festiveTasks.ui

/** Starts loading the recap [recapId] into the screen's view model. */
suspend fun loadRecapData(recap: Recap, recapId: String) = RecapDataFetchTask(recap, recapId)()
