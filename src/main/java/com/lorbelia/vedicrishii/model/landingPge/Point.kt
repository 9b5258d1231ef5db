/*
 * Holds one landing-page point: an icon with a sub-description and its color.
 */
package com.lorbelia.vedicrishii.model.landingPge

data class Point(
    val icon: String,
    val sub_description: String,
    val sub_description_color: String
)
