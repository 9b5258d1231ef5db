/*
 * Enumerates the six chart action kinds, with CLEAR_ALL among them.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

enum class ChartActionType {
    GLOBAL_FOCUS, HIGHLIGHT, ANIMATE, CONNECT, GHOST, CLEAR_ALL
}
