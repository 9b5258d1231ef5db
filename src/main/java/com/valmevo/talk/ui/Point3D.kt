/*
 * Immutable 3D point where each rotation returns a new copy, so rotations chain; angles are in
 * radians.
 */
package com.valmevo.talk.ui

import kotlin.math.cos
import kotlin.math.sin

internal data class Point3D(
    val x: Float,
    val y: Float,
    val z: Float,
) {
    /**
     * Turns in the y-z plane and keeps x fixed: angle π/2 maps (0,1,0) to (0,0,1).
     */
    fun rotateX(angle: Float): Point3D {
        val cosAngle = cos(angle)
        val sinAngle = sin(angle)
        return copy(
            y = y * cosAngle - z * sinAngle,
            z = y * sinAngle + z * cosAngle,
        )
    }

    /**
     * Turns in the x-z plane and keeps y fixed: angle π/2 maps (1,0,0) to (0,0,1).
     */
    fun rotateY(angle: Float): Point3D {
        val cosAngle = cos(angle)
        val sinAngle = sin(angle)
        return copy(
            x = x * cosAngle - z * sinAngle,
            z = x * sinAngle + z * cosAngle,
        )
    }
}
