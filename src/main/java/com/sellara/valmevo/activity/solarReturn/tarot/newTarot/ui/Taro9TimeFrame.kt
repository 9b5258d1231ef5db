/*
 * The three time frames a slot can belong to: past, present, future.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

enum class Taro9TimeFrame {
    PAST,
    PRESENT,
    FUTURE
}
