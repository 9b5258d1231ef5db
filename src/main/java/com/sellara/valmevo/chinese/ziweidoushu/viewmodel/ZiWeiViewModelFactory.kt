/*
 * Builds ZiWeiViewModel with the given repository for a ViewModelProvider; asking for any other
 * class fails with IllegalArgumentException.
 */
package com.sellara.valmevo.chinese.ziweidoushu.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ZiWeiViewModelFactory(
    private val repository: ZiWeiRepository,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(ZiWeiViewModel::class.java)) {
            return ZiWeiViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
