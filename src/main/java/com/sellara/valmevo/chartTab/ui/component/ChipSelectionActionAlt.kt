/*
 * Function object built from one chip item and four shared states; invoking it passes false to the
 * setters for both rows' auto-scroll flags, then the item's title, or an empty string when null,
 * to the input and pending-submit setters.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3

class ChipSelectionActionAlt (val item : BirthChartActionItemV3,private val firstRowAutoScroll: MutableState<Boolean>,
                             private val secondRowAutoScroll: MutableState<Boolean>,
                             private val userInput: MutableState<String>,
                             private val pendingChipSubmit: MutableState<String?>):()->Unit{
    override fun invoke(){
        setFirstRowAutoScroll(firstRowAutoScroll,false)
        setSecondRowAutoScroll(secondRowAutoScroll,false)
        setUserInput(userInput,item.title?:"")
        setPendingChipSubmit(pendingChipSubmit,item.title?:"")
    }
}
