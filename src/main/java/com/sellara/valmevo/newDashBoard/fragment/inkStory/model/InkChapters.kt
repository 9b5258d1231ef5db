/*
 * Pairs one main chapter with its sub-chapters, empty unless given.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkChapters(val main: InkMain, val sub: List<InkSub> = emptyList())
