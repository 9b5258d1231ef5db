/*
 * Holds a non-null title and description pair, compared by value.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class CompletionMessageGamification(val title:String,val description :String)
