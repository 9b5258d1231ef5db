/*
 * Enumerates six chart action kinds, from GLOBAL_FOCUS to CLEAR_ALL.
 */
package com.sellara.valmevo.chartTab.model.chartModel

enum class ChartActionType {
    GLOBAL_FOCUS, HIGHLIGHT, ANIMATE, CONNECT, GHOST, CLEAR_ALL
}
