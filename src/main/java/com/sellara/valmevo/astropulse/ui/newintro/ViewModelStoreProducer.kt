/*
 * Function object returning the activity's ViewModelStore, read at each invocation rather than
 * captured at construction.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
