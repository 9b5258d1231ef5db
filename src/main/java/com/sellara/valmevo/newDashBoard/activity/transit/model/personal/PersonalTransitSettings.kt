/*
 * Bundles the options for a personal transit request, each defaulting to a companion constant, so
 * PersonalTransitSettings() and Default yield the same full default set.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

data class PersonalTransitSettings(
    val houseSystem: String = DEFAULT_HOUSE_SYSTEM,
    val aspectOrbs: PersonalTransitAspectOrbs = PersonalTransitAspectOrbs.Default,
    val bodies: List<String> = DEFAULT_BODIES,
    val aspects: List<String> = DEFAULT_ASPECTS,
    val includeAsteroids: Boolean = true,
    val asteroids: List<String> = DEFAULT_ASTEROIDS,
    val includeMoonTransits: Boolean = false,
    val nodeType: String = DEFAULT_NODE_TYPE
) {
    companion object {
        const val DEFAULT_HOUSE_SYSTEM = "placidus"
        const val DEFAULT_NODE_TYPE = "true"
        val DEFAULT_BODIES = listOf("sun", "moon", "mercury", "venus", "mars", "jupiter", "saturn", "uranus", "neptune", "pluto")
        val DEFAULT_ASPECTS = listOf("conjunction", "sextile", "square", "trine", "opposition")
        val DEFAULT_ASTEROIDS = listOf("ceres", "chiron")
        /**
         * Must stay below the list constants, because companion properties initialize in order and
         * the constructor defaults read DEFAULT_BODIES, DEFAULT_ASPECTS and DEFAULT_ASTEROIDS.
         */
        val Default = PersonalTransitSettings()
    }
}
