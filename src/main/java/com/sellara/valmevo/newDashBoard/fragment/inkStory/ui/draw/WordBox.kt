package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import androidx.compose.ui.text.TextLayoutResult

/** A laid-out word with its top-left position on the page. */
internal class WordBox(val layout: TextLayoutResult, val x: Float, val y: Float)
