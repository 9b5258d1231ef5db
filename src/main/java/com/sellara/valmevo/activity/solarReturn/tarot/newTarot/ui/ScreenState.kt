/*
 * The three phases of the screen: card selection, animating, and results.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

enum class ScreenState { SELECTION, ANIMATING, RESULTS }
