/*
 * Holds one landing-page detail: an icon, a colored sub-description, and normal and discounted
 * prices in INR and USD.
 */
package com.lorbelia.vedicrishii.model.landingPge

/**
 * Each currency's prices and percentage are stored as separate Int fields, and nothing here
 * computes one from another.
 */
data class Detail(
    val icon: String,
    val sub_description: String,
    val sub_description_color: String,
    val normal_price_inr: Int,
    val discounted_price_inr: Int,
    val discounted_percentage_inr: Int,
    val discounted_price_usd: Int,
    val normal_price_usd: Int,
    val discounted_percentage_usd: Int
)
