package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

/** Measured caption words for reveal animation. */
internal class CaptionLayout(val words: List<WordBox>)
