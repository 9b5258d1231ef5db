package com.sellara.valmevo.festival.halloween.components

import androidx.annotation.StringRes

/** One costume item with a localized [label] resource and remote [imageUrl]. */
data class CostumeItem(
    @StringRes val label: Int,
    val imageUrl: String,
)
