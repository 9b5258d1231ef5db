/*
 * Groups a range string, ordered teaser parts and video text into one value.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class NextData(val nextRange: String, val teaser: List<TeaserPart>, val videoText: String)
