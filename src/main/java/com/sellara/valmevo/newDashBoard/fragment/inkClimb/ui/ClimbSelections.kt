package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.EndPage

/**
 * The selections made on a climb page, kept in Compose state:
 *
 *   area    — the selected area
 *   under   — the selected under-planet
 *   point   — the tapped point
 *   bar     — the tapped bar
 *
 * Only reset() clears them.
 */
class ClimbSelections {
    /**
     * Reads of these states in composition recompose on change, and the properties below only
     * forward to them.
     */
    private val areaState = mutableStateOf<String?>(null)
    private val areaAtState = mutableFloatStateOf(0f)
    /**
     * 0 is the cleared value for under and bar, the value reset() restores.
     */
    private val underState = mutableIntStateOf(0)
    private val pointState = mutableStateOf<String?>(null)
    private val pointAtState = mutableFloatStateOf(-10f)
    private val barState = mutableIntStateOf(0)

    var area: String?
        get() = areaState.value
        set(v) { areaState.value = v }
    /** The time at which the area was picked. */
    var areaAt: Float
        get() = areaAtState.floatValue
        set(v) { areaAtState.floatValue = v }

    var under: Int
        get() = underState.intValue
        set(v) { underState.intValue = v }
    var point: String?
        get() = pointState.value
        set(v) { pointState.value = v }
    var pointAt: Float
        get() = pointAtState.floatValue
        set(v) { pointAtState.floatValue = v }
    var bar: Int
        get() = barState.intValue
        set(v) { barState.intValue = v }

    /**
     * The time at which each end page was first opened, keyed by the end page.
     * This is a plain map, not Compose state, so writing it does not trigger a
     * recomposition.
     */
    val arrivedAt: HashMap<EndPage, Float> = HashMap()

    /** Clears the selections and the arrival times. */
    fun reset() {
        area = null
        under = 0
        point = null
        bar = 0
        // Each end page then counts as first opened again.
        arrivedAt.clear()
    }
}
