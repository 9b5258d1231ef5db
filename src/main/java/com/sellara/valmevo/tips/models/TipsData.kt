/*
 * One tip: heading, description and icon image string, plus its MediaData and TipsDetailList
 * entries.
 */
package com.sellara.valmevo.tips.models

import java.util.ArrayList

data class TipsData(
    val heading: String,
    val desc: String,
    val icon_image: String,
    val media: ArrayList<MediaData>,
    val tipsDetailList: ArrayList<TipsDetailList>
)
