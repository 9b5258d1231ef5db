/*
 * Describes one synastry row that links a source person's body and position to a target person's
 * body and position through an aspect.
 */
package com.sellara.valmevo.features.coupled.model

import androidx.annotation.Keep

/**
 * Every field is nullable with a null default, so the numeric orb and contribution may be absent
 * and need a fallback before any arithmetic.
 */
@Keep
data class CoupledSynastryRow(
    val id: String? = null,
    val kind: String? = null,
    val label: String? = null,
    val sourceBody: String? = null,
    val sourcePerson: String? = null,
    val sourcePosition: String? = null,
    val targetBody: String? = null,
    val targetPerson: String? = null,
    val targetPosition: String? = null,
    val aspect: String? = null,
    val orb: Double? = null,
    val polarity: String? = null,
    val contribution: Double? = null
)
