/*
 * Builds BlogListViewModel with the given repository for ViewModelProvider. Asking for any class
 * the view model can't be assigned to fails the require with IllegalArgumentException.
 */
package com.sellara.valmevo.blog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BlogListViewModelFactory(
    private val repository: BlogRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(BlogListViewModel::class.java)) {
            "Unknown ViewModel class: ${modelClass.name}"
        }
        return BlogListViewModel(repository) as T
    }
}
