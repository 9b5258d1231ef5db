/*
 * Bundles a status, message, success flag and a list of TipsData into one value.
 */
package com.sellara.valmevo.tips.models

import java.util.ArrayList

data class TipsApiResponse(val status: Int, val message: String, val success: Boolean, val response: ArrayList<TipsData>)
