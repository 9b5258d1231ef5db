package com.sellara.valmevo.love.composite.model

/**
 * Calculation options for Composite Horoscope endpoints.
 */
data class CompositeConfig(
    val locale: String = "en",
    val zodiac_mode: String = "tropical",
    val house_system: String = "placidus",
    val node_type: String = "true",
    val aspects: String = "major",
    val aspects_orbs: CompositeAspectOrbs = CompositeAspectOrbs(),
    val lilith_type: String = "mean",
    val pof_type: String = "variant",
    val aspect_filter: String = "default",
    val include_asteroids: Boolean = false,
    val asteroids: List<String> = listOf("ceres", "chiron")
)
