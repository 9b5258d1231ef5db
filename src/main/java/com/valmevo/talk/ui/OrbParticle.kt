/*
 * Immutable value pairing a particle's 3D point with three per-particle float parameters.
 */
package com.valmevo.talk.ui

internal data class OrbParticle(
    val point: Point3D,
    val twinkleOffset: Float,
    val driftOffset: Float,
    val shellBias: Float,
)
