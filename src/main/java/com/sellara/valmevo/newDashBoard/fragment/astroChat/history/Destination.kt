package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

/** Routes of the chat navigation graph; string is the route's path. */
enum class Destination(val string: String) {
    CHAT_SCREEN("chat_screen")
}
