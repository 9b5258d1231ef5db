/*
 * Makes the shared natal wheel answer taps. On each finger lift it sorts the touch by its distance
 * from the centre into centre, outside the wheel, sign ring or inner area (planet mark, otherwise
 * house), and hands matching details to the listener set for that kind, if one is set. Lifting
 * runs through the base view's animateLift. buildAiTapContext derives, from the same chart data,
 * the houses, signs and planets tied to an element. The three sorts and the lift-end listener are
 * the pieces the base uses to spread the marks, order timeline steps and end a lift.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.gson.JsonObject
import kotlin.math.abs

/**
 * The interactive birth chart design: tap a planet, a house wedge, a sign on the ring or the
 * centre. A tapped planet is lifted; a timeline of highlight steps can be played over the wheel.
 */
class Chart_1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NatalWheelView(
    context, attrs,
    Palette(Color.parseColor("#1F002B"), Color.parseColor("#C8A6FF"), Color.parseColor("#7A5C99"), Color.WHITE, Color.parseColor("#FFD38A"))
) {
    data class Planet(val name: String, val angle: Float)

    data class HouseDetails(val houseNumber: Int, val signName: String, val planets: List<String>)

    /**
     * houseNumbers are the houses holding at least one planet of the sign, in order 1..12.
     */
    data class SignDetails(val signName: String, val houseNumbers: List<Int>, val planets: List<String>)

    /** What a tap focuses on and the chart elements connected to it. */
    data class AiTapContext(
        val focusType: String,
        val focusId: String,
        val focusLabel: String,
        val connectedHouseIds: List<Int>,
        val connectedSigns: List<String>,
        val connectedPlanets: List<String>
    )

    enum class LiftedComponent { NONE, PLANET, HOUSE, SIGN }

    interface OnPlanetClickListener { fun onPlanetClicked(planetName: String, requestBody: JsonObject?) }
    interface OnHouseClickListener { fun onHouseClicked(details: HouseDetails) }
    interface OnSignClickListener { fun onSignClicked(details: SignDetails) }
    interface OnCenterImageClickListener { fun onCenterImageClicked() }
    interface OnResetListener { fun onReset() }

    var currentLiftedComponent: LiftedComponent = LiftedComponent.NONE

    private var planetClickListener: OnPlanetClickListener? = null
    private var houseClickListener: OnHouseClickListener? = null
    private var signClickListener: OnSignClickListener? = null
    private var centerImageClickListener: OnCenterImageClickListener? = null
    private var resetListener: OnResetListener? = null

    /**
     * compareBy maps each WheelPlanet to a Planet with its degree as a Float and compares those
     * with the design's comparator. The spread sorts the marks by it, at their shown degrees taken
     * into 0..360.
     */
    override val planetOrder = compareBy(Chart_1PlanetAngleComparator<Any>()) { p: WheelPlanet -> Planet(p.name, p.degree.toFloat()) }
    override val overlapOrder = Chart_1DescendingThirdComparator<Any>()
    override val stepOrder = Chart_1StepOrderComparator<Any>()
    /**
     * animateLift adds the returned listener to each lift animator, passing the token it drew for
     * that lift.
     */
    override fun liftEndListener(token: Int, endProgress: Float, onEnd: (() -> Unit)?) =
        Chart_1LiftProgressListener(token, this, endProgress, onEnd)

    fun setOnPlanetClickListener(listener: OnPlanetClickListener) { planetClickListener = listener }
    fun setOnHouseClickListener(listener: OnHouseClickListener) { houseClickListener = listener }
    fun setOnSignClickListener(listener: OnSignClickListener) { signClickListener = listener }
    fun setOnCenterImageClickListener(listener: OnCenterImageClickListener) { centerImageClickListener = listener }
    fun setOnResetListener(listener: OnResetListener) { resetListener = listener }

    private fun planetsIn(house: Int) = wheelPlanets.filter { houseOf(it.degree) == house }.map { it.name }
    private fun planetsInSign(sign: Int) = wheelPlanets.filter { signIndex(it.degree) == sign }.map { it.name }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isStaticDisplayOnly) return false
        // Claiming the down is what lets this view receive the matching up, where taps are
        // handled.
        if (event.action == MotionEvent.ACTION_DOWN) return true
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(event)
        // The rings are tested from the centre outwards and the first match wins: inside
        // centerRadius is the centre, past outerRadius is outside, from signRingInner is the sign
        // ring, and otherwise it is a planet or a house.
        val r = radiusOf(event.x, event.y)
        val degree = degreeAt(event.x, event.y)
        when {
            r <= centerRadius -> centerImageClickListener?.onCenterImageClicked()
            r > outerRadius -> {
                // A tap outside the wheel resets: the highlights and any running timeline go, the
                // lifted planet drops, and the reset listener hears of it.
                clearAllInteractionEffects()
                resetLift()
                resetListener?.onReset()
            }
            r >= signRingInner -> {
                val sign = signIndex(degree)
                // For example, a sign holding planets in houses 2 and 3 reports houseNumbers [2,
                // 3]; an empty sign reports no houses and no planets.
                signClickListener?.onSignClicked(
                    SignDetails(SIGNS[sign], (1..12).filter { h -> planetsIn(h).any { it in planetsInSign(sign) } }, planetsInSign(sign))
                )
            }
            else -> {
                // Only a tap near a planet's shown mark picks that planet. Elsewhere, the house of
                // the tapped degree is reported, with its sign taken from the house's cusp, or
                // from the tapped degree when that cusp is missing.
                val tapped = planetAt(event.x, event.y)
                if (tapped != null) {
                    // birthDetails is the request body last passed to setChartData, and null
                    // before any.
                    planetClickListener?.onPlanetClicked(tapped.name, birthDetails)
                } else {
                    val house = houseOf(degree)
                    houseClickListener?.onHouseClicked(
                        HouseDetails(house, SIGNS[signIndex(cusps.getOrElse(house - 1) { degree })], planetsIn(house))
                    )
                }
            }
        }
        performClick()
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * A different planet rises from rest while the one lifted before drops at once; the same
     * planet continues from its current height.
     */
    fun liftPlanet(planetName: String) {
        currentLiftedComponent = LiftedComponent.PLANET
        animateLift(planetName, 1f)
    }

    /** Lowers the lifted planet; its id is cleared once it is back at rest. */
    fun resetLift() {
        currentLiftedComponent = LiftedComponent.NONE
        // A null id keeps the current one, so the planet lifted now falls from where it is to 0.
        animateLift(null, 0f)
    }

    /**
     * The focus and its connections for a tapped element (PLANET/HOUSE/SIGN/CENTER), or null when
     * the id names nothing on the wheel.
     */
    fun buildAiTapContext(type: String, id: String): AiTapContext? {
        return when (type.uppercase()) {
            "CENTER" -> AiTapContext("CENTER", id, "Center", emptyList(), emptyList(), emptyList())
            "PLANET" -> {
                val planet = wheelPlanets.firstOrNull { it.name.equals(id, true) } ?: return null
                val house = houseOf(planet.degree)
                val sign = SIGNS[signIndex(planet.degree)]
                val aspected = wheelPlanets.filter { other ->
                    other !== planet && ASPECTS.any { angle ->
                        val diff = abs(((other.degree - planet.degree) % 360 + 540) % 360 - 180)
                        abs(180 - diff - angle) <= 6 || abs(diff - (180 - angle)) <= 6
                    }
                }.map { it.name }
                AiTapContext("PLANET", planet.name, planet.name, listOf(house), listOf(sign), aspected)
            }
            "HOUSE" -> {
                // Only 1..12 names a house; "13" or "x" gives null.
                val house = id.toIntOrNull()?.takeIf { it in 1..12 } ?: return null
                // Without that cusp the houses are equal from the ascendant: ascendant 100 and
                // house 3 give 160°, which is sign 5, Virgo.
                val sign = SIGNS[signIndex(cusps.getOrElse(house - 1) { (house - 1) * 30.0 + ascendant })]
                AiTapContext("HOUSE", house.toString(), "House $house", listOf(house), listOf(sign), planetsIn(house))
            }
            "SIGN" -> {
                val sign = SIGNS.indexOfFirst { it.equals(id, true) }.takeIf { it >= 0 } ?: return null
                val planets = planetsInSign(sign)
                val houses = wheelPlanets.filter { signIndex(it.degree) == sign }.map { houseOf(it.degree) }.distinct()
                AiTapContext("SIGN", SIGNS[sign], SIGNS[sign], houses, listOf(SIGNS[sign]), planets)
            }
            else -> null
        }
    }

    companion object {
        private val ASPECTS = listOf(0.0, 60.0, 90.0, 120.0, 180.0)
    }
}
