/*
 * Factory that builds a TaiSuiViewModel with the given repository and throws
 * IllegalArgumentException for any other class.
 */
package com.sellara.valmevo.chinese.taisui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TaiSuiViewModelFactory(
    private val repository: TaiSuiRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(TaiSuiViewModel::class.java)) {
            return TaiSuiViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
