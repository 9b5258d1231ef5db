/*
 * Extends NatalWheelView with tap hit-testing and highlights driven by the AI. onTouchEvent turns
 * an ACTION_UP into a radius and an angle, picks the centre, the sign ring, a planet or a house
 * wedge by radius, and reports the result to the matching listener. buildAiTapContext uses the
 * same wheel data to derive a focus together with its connected houses, signs and planets.
 * runInteractionTimeline plays a response's steps with a ValueAnimator, writing into the inherited
 * highlights map and calling invalidate to redraw.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.custumview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.gson.JsonObject
import com.sellara.valmevo.chartTab.model.chartModel.RadixWheelChartData as WheelData
import com.sellara.valmevo.chartTab.ui.birthChart.design.NatalWheelView
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartActionType
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.RadixWheelChartData
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartInteractionResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartTimelineAction
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartTargetType
import kotlin.math.abs

/**
 * The wheel of the interactive birth chart screen: tap a planet, a house wedge, a sign on the ring
 * or the centre. A tapped planet is lifted; the AI answer's highlight timeline plays over it.
 */
class ZodiacWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NatalWheelView(
    context, attrs,
    Palette(Color.parseColor("#1F002B"), Color.parseColor("#C8A6FF"), Color.parseColor("#7A5C99"), Color.WHITE, Color.parseColor("#FFD38A"))
) {
    /**
     * The house's sign comes from that house's cusp. planets holds the names that houseOf places
     * in the house.
     */
    data class HouseDetails(val houseNumber: Int, val signName: String, val planets: List<String>)

    /**
     * houseNumbers lists the houses that hold at least one planet lying in this sign.
     */
    data class SignDetails(val signName: String, val houseNumbers: List<Int>, val planets: List<String>)

    /** What a tap focuses on and the chart elements connected to it. */
    data class AiTapContext(
        val focusType: String,
        val focusId: String,
        val focusLabel: String,
        val connectedHouseIds: List<Int> = emptyList(),
        val connectedSigns: List<String> = emptyList(),
        val connectedPlanets: List<String> = emptyList()
    )

    enum class LiftedComponent { NONE, PLANET, HOUSE, SIGN }

    interface OnPlanetClickListener { fun onPlanetClicked(planetName: String, requestBody: JsonObject?) }
    interface OnHouseClickListener { fun onHouseClicked(details: HouseDetails) }
    interface OnSignClickListener { fun onSignClicked(details: SignDetails) }
    interface OnCenterImageClickListener { fun onCenterImageClicked() }

    /**
     * Only liftPlanet and resetLift change this field in the class. Each of them also changes
     * liftedComponentId and liftAnimationToken at the same time.
     */
    var currentLiftedComponent: LiftedComponent = LiftedComponent.NONE

    private var planetClickListener: OnPlanetClickListener? = null
    private var houseClickListener: OnHouseClickListener? = null
    private var signClickListener: OnSignClickListener? = null
    private var centerImageClickListener: OnCenterImageClickListener? = null
    /**
     * The animator is kept so that a new timeline, or clearAllInteractionEffects, can cancel the
     * one still playing.
     */
    private var timelineAnimator: ValueAnimator? = null

    fun setOnPlanetClickListener(listener: OnPlanetClickListener) { planetClickListener = listener }
    fun setOnHouseClickListener(listener: OnHouseClickListener) { houseClickListener = listener }
    fun setOnSignClickListener(listener: OnSignClickListener) { signClickListener = listener }
    fun setOnCenterImageClickListener(listener: OnCenterImageClickListener) { centerImageClickListener = listener }

    /**
     * Both helpers filter wheelPlanets by degree and return planet names. The first matches a
     * house number from houseOf, the second a sign index from signIndex.
     */
    private fun planetsIn(house: Int) = wheelPlanets.filter { houseOf(it.degree) == house }.map { it.name }
    private fun planetsInSign(sign: Int) = wheelPlanets.filter { signIndex(it.degree) == sign }.map { it.name }

    /**
     * Touches go to parents when the wheel is display-only. Returning true on ACTION_DOWN is what
     * makes the view receive the later ACTION_UP; moves and cancels go to the base class.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isStaticDisplayOnly) return false
        if (event.action == MotionEvent.ACTION_DOWN) return true
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(event)
        // The regions overlap by radius, so the order of the when branches decides the result:
        // centre first, then anything past the outer radius, then the sign ring, and finally the
        // band of planets and houses.
        val r = radiusOf(event.x, event.y)
        val degree = degreeAt(event.x, event.y)
        when {
            r <= centerRadius -> centerImageClickListener?.onCenterImageClicked()
            // A tap outside the wheel clears every highlight and drops the lift.
            r > outerRadius -> {
                clearAllInteractionEffects()
                resetLift()
            }
            // The houses reported are those, from 1 to 12, that hold a planet also lying in this
            // sign. For example, with Sun in house 3 and Moon in house 4, both in this sign, the
            // list is [3, 4].
            r >= signRingInner -> {
                val sign = signIndex(degree)
                signClickListener?.onSignClicked(
                    SignDetails(SIGNS[sign], (1..12).filter { h -> planetsIn(h).any { it in planetsInSign(sign) } }, planetsInSign(sign))
                )
            }
            else -> {
                // The planet hit test runs before the house lookup, so tapping a planet glyph
                // reports the planet rather than the wedge beneath it.
                val tapped = planetAt(event.x, event.y)
                if (tapped != null) {
                    planetClickListener?.onPlanetClicked(tapped.name, birthDetails)
                } else {
                    // The house's sign is read from its cusp. If cusps has no entry for the house,
                    // the tapped degree is used instead.
                    val house = houseOf(degree)
                    houseClickListener?.onHouseClicked(
                        HouseDetails(house, SIGNS[signIndex(cusps.getOrElse(house - 1) { degree })], planetsIn(house))
                    )
                }
            }
        }
        // Every tap handled above also goes through performClick, so click listeners and
        // accessibility see it.
        performClick()
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * Copies this package's chart model into the base view's model with the same four fields. A
     * null chart passes through as null.
     */
    fun setChartData(chartData: RadixWheelChartData?, requestBody: JsonObject) {
        setChartData(chartData?.let { WheelData(it.planets, it.cusps, it.stelium, it.isStellium) }, requestBody)
    }

    fun setCenterImage(bitmap: android.graphics.Bitmap?) {
        centerImage = bitmap
    }

    /**
     * Lift changes bump the token, set the type and id together, and then redraw.
     */
    fun liftPlanet(planetName: String) {
        liftAnimationToken++
        currentLiftedComponent = LiftedComponent.PLANET
        liftedComponentId = planetName
        invalidate()
    }

    fun resetLift() {
        liftAnimationToken++
        currentLiftedComponent = LiftedComponent.NONE
        liftedComponentId = null
        invalidate()
    }

    /**
     * The timeline is cancelled before the highlights are cleared. Otherwise the next animator
     * tick could re-add highlights from steps that have not yet played.
     */
    override fun clearAllInteractionEffects() {
        timelineAnimator?.cancel()
        highlights.clear()
        invalidate()
    }

    /**
     * The focus and its connections for a tapped element (PLANET/HOUSE/SIGN/CENTER), or null when
     * the id names nothing on the wheel.
     */
    fun buildAiTapContext(type: String, id: String): AiTapContext? {
        // The type is matched case-insensitively. CENTER always succeeds and carries no
        // connections.
        return when (type.uppercase()) {
            "CENTER" -> AiTapContext("CENTER", id, "Center", emptyList(), emptyList(), emptyList())
            "PLANET" -> {
                val planet = wheelPlanets.firstOrNull { it.name.equals(id, true) } ?: return null
                val house = houseOf(planet.degree)
                val sign = SIGNS[signIndex(planet.degree)]
                // diff is the shortest angle between the two planets, from 0 to 180. A planet
                // counts as aspected when diff is within 6° of 180 minus an aspect angle. Because
                // the ASPECTS list maps onto itself under 180-minus, this means within 6° of 0,
                // 60, 90, 120 or 180. For example, 10° and 128° give diff 118, which is within 2°
                // of 120.
                val aspected = wheelPlanets.filter { other ->
                    other !== planet && ASPECTS.any { angle ->
                        val diff = abs(((other.degree - planet.degree) % 360 + 540) % 360 - 180)
                        abs(180 - diff - angle) <= 6 || abs(diff - (180 - angle)) <= 6
                    }
                }.map { it.name }
                AiTapContext("PLANET", planet.name, planet.name, listOf(house), listOf(sign), aspected)
            }
            "HOUSE" -> {
                // Only house numbers 1 to 12 are accepted; anything else returns null.
                val house = id.toIntOrNull()?.takeIf { it in 1..12 } ?: return null
                // When cusps lacks the house, equal 30° houses are counted from the ascendant. For
                // example, house 4 with the ascendant at 15° uses 105°.
                val sign = SIGNS[signIndex(cusps.getOrElse(house - 1) { (house - 1) * 30.0 + ascendant })]
                AiTapContext("HOUSE", house.toString(), "House $house", listOf(house), listOf(sign), planetsIn(house))
            }
            "SIGN" -> {
                // Sign names are matched case-insensitively. An unknown name returns null.
                val sign = SIGNS.indexOfFirst { it.equals(id, true) }.takeIf { it >= 0 } ?: return null
                val planets = planetsInSign(sign)
                // The houses are those occupied by this sign's planets, without repeats, in
                // wheelPlanets order. A sign with no planets gets an empty list.
                val houses = wheelPlanets.filter { signIndex(it.degree) == sign }.map { houseOf(it.degree) }.distinct()
                AiTapContext("SIGN", SIGNS[sign], SIGNS[sign], houses, listOf(SIGNS[sign]), planets)
            }
            else -> null
        }
    }

    /**
     * Plays the answer's steps in order: each step's highlights appear after its duration;
     * CLEAR_ALL clears them. replaceExisting drops the highlights already shown first.
     */
    fun runInteractionTimeline(response: ChartInteractionResponse, replaceExisting: Boolean) {
        // Starting a timeline cancels any earlier one. Steps play in stepOrder, whatever their
        // order in the list.
        timelineAnimator?.cancel()
        if (replaceExisting) highlights.clear()
        val steps = response.visualTimeline.sortedBy { it.stepOrder }
        if (steps.isEmpty()) {
            invalidate()
            return
        }
        // Negative durations count as zero. The total is at least 1ms so the animator always has a
        // positive length.
        val total = steps.sumOf { it.durationMs.coerceAtLeast(0L) }.coerceAtLeast(1L)
        var applied = 0
        timelineAnimator = ValueAnimator.ofFloat(0f, total.toFloat()).apply {
            duration = total
            addUpdateListener { animator ->
                val elapsed = animator.animatedValue as Float
                // Step i fires once elapsed reaches the sum of the durations of steps 0 to i. The
                // applied counter makes each step fire exactly once across many frames. For
                // example, durations 500, 0 and 1000 give a total of 1500: steps 0 and 1 fire
                // together at 500, and step 2 at 1500.
                var reach = 0L
                steps.forEachIndexed { index, step ->
                    reach += step.durationMs.coerceAtLeast(0L)
                    if (index >= applied && elapsed >= reach) {
                        applyStep(step.actions)
                        applied = index + 1
                    }
                }
                invalidate()
            }
            start()
        }
    }

    private fun applyStep(actions: List<ChartTimelineAction>) {
        actions.forEach { action ->
            when (action.type) {
                // CLEAR_ALL also removes highlights added by earlier actions in the same step.
                ChartActionType.CLEAR_ALL -> highlights.clear()
                ChartActionType.HIGHLIGHT, ChartActionType.ANIMATE -> {
                    // return@forEach skips only this action; the rest of the step still runs.
                    val target = action.targetType ?: return@forEach
                    val id = action.targetId ?: return@forEach
                    if (target == ChartTargetType.HOUSE || target == ChartTargetType.SIGN || target == ChartTargetType.PLANET) {
                        // The key joins the target type with the upper-cased id, e.g. PLANET with
                        // "mars" becomes "PLANET:MARS". When no color is given, a default color
                        // string is used, and a color that fails to parse falls back to
                        // Color.YELLOW.
                        highlights["${target.name}:${id.uppercase()}"] =
                            runCatching { Color.parseColor(action.color ?: "#66FFD700") }.getOrDefault(Color.YELLOW)
                    }
                }
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * These are the aspect angles in degrees, checked with the 6° tolerance in
         * buildAiTapContext.
         */
        private val ASPECTS = listOf(0.0, 60.0, 90.0, 120.0, 180.0)
    }
}
