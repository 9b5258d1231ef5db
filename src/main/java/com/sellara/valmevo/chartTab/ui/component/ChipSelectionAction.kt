/*
 * Click handler built from one chip item and four shared states; invoking it passes false to both
 * rows' auto-scroll setters, then the chip's title to the input and pending-submit setters.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3

class ChipSelectionAction (val item : BirthChartActionItemV3,private val firstRowAutoScroll: MutableState<Boolean>,
                                      private val secondRowAutoScroll: MutableState<Boolean>,
                                      private val userInput: MutableState<String>,
                                      private val pendingChipSubmit: MutableState<String?>):()->Unit{
    override fun invoke(){
        setFirstRowAutoScroll(firstRowAutoScroll,false)
        setSecondRowAutoScroll(secondRowAutoScroll,false)
        // A null title falls back to an empty string for both the input and the pending submit.
        setUserInput(userInput,item.title?:"")
        setPendingChipSubmit(pendingChipSubmit,item.title?:"")
    }
}
