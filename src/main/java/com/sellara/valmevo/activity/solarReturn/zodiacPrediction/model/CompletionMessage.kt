/*
 * Holds a non-null title and description pair, compared by value.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class CompletionMessage(val title:String,val description :String)
