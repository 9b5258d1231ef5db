/*
 * Gives the ViewModelProvider a new QuizViewModel built on the given repository when the requested
 * class is QuizViewModel or one of its supertypes; any other class throws
 * IllegalArgumentException.
 */
package com.sellara.valmevo.festiveTasks.viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sellara.valmevo.festiveTasks.repository.QuizRepository
import com.sellara.valmevo.festiveTasks.viewmodel.QuizViewModel

/** Builds the QuizViewModel around its repository. */
class QuizViewModelFactory(private val repository: QuizRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(QuizViewModel::class.java)) return QuizViewModel(repository) as T
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
