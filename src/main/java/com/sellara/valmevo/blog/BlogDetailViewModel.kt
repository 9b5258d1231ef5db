/*
 * Keeps the state of one blog article screen. Creating the view model starts a load, and each
 * refresh cancels the running load and starts another. That load asks the repository for the
 * article by its id and publishes either the article or an error message through state. The
 * factory hands its repository and id to each view model it creates.
 */
package com.sellara.valmevo.blog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loads one blog article (GET user/blogs/{id}); refresh loads it again. */
internal class BlogDetailViewModel(
    private val repository: BlogRepository,
    private val blogId: Int
) : ViewModel() {
    private val _state = MutableStateFlow(BlogDetailUiState())
    val state: StateFlow<BlogDetailUiState> = _state.asStateFlow()
    /**
     * The running load, kept so that the next refresh can cancel it first.
     */
    private var job: Job? = null

    init {
        refresh()
    }

    fun refresh() {
        job?.cancel()
        job = viewModelScope.launch {
            // A loaded article stays on screen while it is reloaded.
            _state.update { it.copy(isLoading = it.detail == null, error = null) }
            try {
                val detail = repository.loadDetail(blogId)
                _state.update { BlogDetailUiState(detail = detail, isLoading = false, error = null) }
            } catch (error: CancellationException) {
                // Cancellation, whether from a newer refresh or from the cleared scope, is
                // rethrown rather than shown as an error.
                throw error
            } catch (error: Exception) {
                _state.update {
                    // copy keeps any article already shown, so a failed reload leaves the old
                    // article on screen with the message and isLoading false.
                    it.copy(isLoading = false, error = error.message ?: "Unable to load blog")
                }
            }
        }
    }
}

internal class BlogDetailViewModelFactory(
    private val repository: BlogRepository,
    private val blogId: Int
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BlogDetailViewModel::class.java)) {
            return BlogDetailViewModel(repository, blogId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
