/*
 * Immutable ladder entry pairing a label and integer score with a Tone and tag.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.Tone

data class LadderRow(val label: String, val score: Int, val tone: Tone, val tag: String)
