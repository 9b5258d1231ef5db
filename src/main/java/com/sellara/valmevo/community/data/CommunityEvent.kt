package com.sellara.valmevo.community.data

/**
 * One-off events the view model sends to the screen, such as a toast message.
 */
sealed class CommunityEvent {
    data class Toast(val message: String) : CommunityEvent()
}
