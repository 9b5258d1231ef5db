/*
 * Decodes the per-element shares and the missing_elements list; ordered() lists only the shares
 * that are present.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziFiveElements(
    val earth: BaziElementShare? = null,
    val fire: BaziElementShare? = null,
    val metal: BaziElementShare? = null,
    val water: BaziElementShare? = null,
    val wood: BaziElementShare? = null,
    @SerializedName("missing_elements") val missingElements: List<String>? = null
) {
    /**
     * The order is wood, fire, earth, metal, water, and null elements are dropped, so setting only
     * fire and water gives two pairs.
     */
    fun ordered(): List<Pair<String, BaziElementShare>> = listOfNotNull(
        wood?.let { "wood" to it },
        fire?.let { "fire" to it },
        earth?.let { "earth" to it },
        metal?.let { "metal" to it },
        water?.let { "water" to it }
    )
}
