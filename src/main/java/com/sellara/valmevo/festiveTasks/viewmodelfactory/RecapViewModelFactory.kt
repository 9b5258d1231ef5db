/*
 * Gives the ViewModelProvider a new RecapViewModel wrapping the given repository when the
 * requested class is RecapViewModel or one of its supertypes; any other class throws
 * IllegalArgumentException naming it.
 */
package com.sellara.valmevo.festiveTasks.viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sellara.valmevo.festiveTasks.repository.RecapRepository
import com.sellara.valmevo.newDashBoard.gift2.RecapViewModel

/** Builds the RecapViewModel around its repository. */
class RecapViewModelFactory(private val repository: RecapRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RecapViewModel::class.java)) return RecapViewModel(repository) as T
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
