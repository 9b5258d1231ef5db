package com.sellara.valmevo.newDashBoard.fragment.birthPages

import androidx.compose.runtime.Composable
import com.sellara.valmevo.utils.CommonAppLoader

// Loader contents used by the birth natal chart screen
internal object ComposableSingletonsBirthNatalChart {
    /**
     * Both show the same loader. Keeping them as vals lets callers reuse one lambda instance.
     */
    val `lambda-1`: @Composable () -> Unit = {
        CommonAppLoader()
    }

    val `lambda-2`: @Composable () -> Unit = {
        CommonAppLoader()
    }
}
