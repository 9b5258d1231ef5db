/*
 * Opens the chatting activity for the session id held in the given Compose state, unless it is
 * null or the current back stack destination is already that session's chatting route.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.State
import androidx.navigation.NavController

import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen

internal suspend fun chatNavigationEffect(navController: NavController, context: Context, sessionIdState: State<String?>) {
    if (ChatHistoryScreen.readSessionId(sessionIdState) != null) {
        val currentRoute = navController.currentBackStackEntry?.destination?.route
        // The route is compared as chatting/<id>, so a matching destination skips a second launch.
        if (currentRoute != "chatting/${ChatHistoryScreen.readSessionId(sessionIdState)}") {
            val intent = Intent(context, ChattingScreen::class.java)
            intent.putExtra("chatSessionId", ChatHistoryScreen.readSessionId(sessionIdState))
            context.startActivity(intent)
        }
    }
}
