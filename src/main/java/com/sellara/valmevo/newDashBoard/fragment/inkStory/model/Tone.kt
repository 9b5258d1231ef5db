/*
 * A three-way classification that MonthUi carries for each scored month.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

enum class Tone { GOOD, STEADY, TOUGH }
