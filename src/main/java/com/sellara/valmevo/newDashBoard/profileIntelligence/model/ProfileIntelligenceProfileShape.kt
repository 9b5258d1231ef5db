/*
 * Groups strings into five named levels; every list is optional and defaults to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceProfileShape(
    val developing: List<String>? = null,
    val dominant: List<String>? = null,
    val latent: List<String>? = null,
    val moderate: List<String>? = null,
    val strong: List<String>? = null
)
