/*
 * Turns a finished tap on the natal wheel into one of four optional callbacks: centre image, sign,
 * planet or house. onTouchEvent compares the tap's radius with the base wheel's radii in a fixed
 * order, so the centre is checked before the outer bound and the sign ring before planets and
 * houses. Planets are hit-tested before houses, so a tap on a planet never reports its house.
 * Listeners are plain fields set through the setters; an unset one makes the tap silent, though it
 * is still consumed.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.gson.JsonObject
import com.sellara.valmevo.chartTab.model.chartModel.RadixWheelChartData as WheelData
import com.sellara.valmevo.chartTab.ui.birthChart.design.NatalWheelView
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.RadixWheelChartData

/**
 * The wheel of the chart customisation screen (NewBirthChartCustomize): tap a planet, a house
 * wedge, a sign on the ring or the centre image.
 */
class ZodiacWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NatalWheelView(
    context, attrs,
    Palette(Color.parseColor("#1F002B"), Color.parseColor("#C8A6FF"), Color.parseColor("#7A5C99"), Color.WHITE, Color.parseColor("#FFD38A"))
) {
    /** A tapped house: its number, the degree of its cusp, the planets in it and the signs it spans. */
    data class HouseDetails(
        val houseNumber: Int,
        val houseDegree: Float,
        val planetsInHouse: List<WheelPlanet>,
        val signsInHouse: List<String>
    )

    /** A tapped sign and the house its start falls in. */
    data class SignDetails(val signName: String, val houseNumber: Int)

    /**
     * requestBody is the base wheel's birthDetails as it stands, so it may be null.
     */
    interface OnPlanetClickListener { fun onPlanetClicked(planetName: String, requestBody: JsonObject?) }
    interface OnHouseClickListener { fun onHouseClicked(details: HouseDetails) }
    interface OnSignClickListener { fun onSignClicked(details: SignDetails) }
    interface OnCenterImageClickListener { fun onCenterImageClicked() }

    private var planetClickListener: OnPlanetClickListener? = null
    private var houseClickListener: OnHouseClickListener? = null
    private var signClickListener: OnSignClickListener? = null
    private var centerImageClickListener: OnCenterImageClickListener? = null

    fun setOnPlanetClickListener(listener: OnPlanetClickListener) { planetClickListener = listener }
    fun setOnHouseClickListener(listener: OnHouseClickListener) { houseClickListener = listener }
    fun setOnSignClickListener(listener: OnSignClickListener) { signClickListener = listener }
    fun setOnCenterImageClickListener(listener: OnCenterImageClickListener) { centerImageClickListener = listener }

    fun setChartData(chartData: RadixWheelChartData?, requestBody: JsonObject) {
        // A null chartData is passed on as null. Otherwise the birth-page model's planets, cusps
        // and stellium fields are copied into the base wheel's data type.
        setChartData(chartData?.let { WheelData(it.planets, it.cusps, it.stelium, it.isStellium) }, requestBody)
    }

    fun setCenterImage(bitmap: Bitmap?) {
        centerImage = bitmap
    }

    /** The cusp degree of a house (1..12); equal houses from the Ascendant when there are no cusps. */
    private fun cuspOf(house: Int): Double = cusps.getOrElse(house - 1) { ascendant + (house - 1) * 30.0 }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the parent handle the touch, and no callback or performClick runs.
        if (isStaticDisplayOnly) return false
        // Claiming ACTION_DOWN is what makes the view receive the later ACTION_UP.
        if (event.action == MotionEvent.ACTION_DOWN) return true
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(event)
        val r = radiusOf(event.x, event.y)
        val degree = degreeAt(event.x, event.y)
        when {
            r <= centerRadius -> centerImageClickListener?.onCenterImageClicked()
            // Taps beyond the outer radius return here, before performClick, and get the base
            // view's handling.
            r > outerRadius -> return super.onTouchEvent(event)
            r >= signRingInner -> {
                val sign = signIndex(degree)
                // The house is looked up at the sign's starting degree, e.g. sign index 2 uses
                // 60.0.
                signClickListener?.onSignClicked(SignDetails(SIGNS[sign], houseOf(sign * 30.0)))
            }
            else -> {
                val tapped = planetAt(event.x, event.y)
                if (tapped != null) {
                    planetClickListener?.onPlanetClicked(tapped.name, birthDetails)
                } else {
                    val house = houseOf(degree)
                    val start = cuspOf(house)
                    // house % 12 + 1 wraps the next house, so house 12 ends at the cusp of house
                    // 1.
                    val end = cuspOf(house % 12 + 1)
                    // The double modulo keeps the span in 0 until 360 across the 0° seam, e.g.
                    // start 350 and end 20 give (-330 % 360 + 360) % 360 = 30.
                    val span = ((end - start) % 360 + 360) % 360
                    // Every whole degree from start to start + span, both ends included, is mapped
                    // to a sign, and duplicates are removed in order.
                    val signs = (0..span.toInt() step 1).map { SIGNS[signIndex(start + it)] }.distinct()
                    houseClickListener?.onHouseClicked(
                        HouseDetails(house, (((start % 360) + 360) % 360).toFloat(), wheelPlanets.filter { houseOf(it.degree) == house }, signs)
                    )
                }
            }
        }
        // Runs after every handled tap inside the outer radius, whether or not a listener was set.
        performClick()
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
