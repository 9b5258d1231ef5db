/*
 * Invoked inside a coroutine, it waits 200 ms, then sets the view model's _prefStatus to false.
 */
package com.sellara.valmevo.astropulse.viewmodel

internal class PrefStatusReset(
    private val viewModel: AstroPulseViewModel
) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(200)
        viewModel._prefStatus.value = false
    }
}
