/*
 * Enum of three dot states: current, past and future.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

enum class DotState { CURRENT, PAST, FUTURE }
