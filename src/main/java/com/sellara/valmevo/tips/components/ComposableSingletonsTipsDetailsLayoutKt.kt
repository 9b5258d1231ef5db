package com.sellara.valmevo.tips.components

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

/**
 * Holds one shared lambda instance, created once for the object's lifetime.
 */
object ComposableSingletonsTipsDetailsLayoutKt {

    // Pager page content that draws nothing
    internal val emptyPageContent: @Composable PagerScope.(page: Int) -> Unit = { }
}
