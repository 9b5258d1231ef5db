/*
 * Draws an interactive radix chart wheel in a custom Android View and turns taps into selections
 * that pop up a planet, a zodiac sign or a house. setChartData stores the cusps and planets, takes
 * the ascendant from the first cusp and builds the planet list, while onSizeChanged derives every
 * ring radius from the view size. Both rerun a collision pass that stores a per-planet angular
 * offset so symbols don't overlap. onDraw paints the centre image, house ring, cusp lines, sign
 * ring, any popped house and the planets, mapping each astrological degree to a screen angle with
 * 180 - (degree - ascendant). onTouchEvent hit-tests taps against the same geometry and drives one
 * shared ValueAnimator whose progress the draw methods read to animate the single active element.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.graphics.toColorInt

import com.google.gson.JsonObject
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.RadixWheelChartData

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class ZodiacWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * One drawable body. angle is the ecliptic longitude in 0..360, normalized by setChartData.
     * distance is the fraction of the gap between houseRingOuterRadius and innerZodiacRadius at
     * which it is drawn, clamped to 0.6..0.9 wherever it is used. color2 and color are the centre
     * and rim of its radial gradient, and size scales its disc, symbol and tap radius. Data-class
     * equality compares every field, which is how onTouchEvent recognises a second tap on the same
     * planet.
     */
    data class Planet(
        val name: String,
        val angle: Float,
        val distance: Float,
        val color: Int,
        val color2: Int,
        val symbolColor: Int = Color.WHITE,
        val size: Float = 1.0f,
        val speed: Float = 0.0f
    )
    /**
     * Last data passed to setChartData, or null before that. Its cusps list gates house, cusp-line
     * and sign drawing as well as house hit-testing.
     */
    private var dynamicChartData: RadixWheelChartData? = null

    /**
     * Sign names in zodiac order. Index i covers astrological degrees i*30 to i*30+30, and both
     * the sign drawing and the sign hit-testing rely on that.
     */
    private val signs = listOf(
        "ARIES",
        "TAURUS",
        "GEMINI",
        "CANCER",
        "LEO",
        "VIRGO",
        "LIBRA",
        "SCORPIO",
        "SAGITTARIUS",
        "CAPRICORN",
        "AQUARIUS",
        "PISCES"
    )

    /**
     * Maps a planet name to its path string. setChartData drops any planet whose name is not a key
     * here, and drawSinglePlanet parses the string on every draw.
     */
    val astrologySymbols = hashMapOf<String, String>()

    // SVG path data for each planet symbol
    init {
        // Each entry is path data in its own coordinate space. drawSvgPath uses only its bounding
        // box to scale and centre it, so the entries need not share a size or origin.
        astrologySymbols["Sun"] = "M85.928 36.248C84.2 36.248 82.904 34.52 82.904 33.008C82.904 32.36 82.904 32.144 83.12 31.928L94.352 2.11999C94.784 0.607992 95.648 0.175998 97.16 0.175998C98.456 0.175998 99.536 0.607992 99.968 2.11999L110.984 31.928L111.2 33.008C111.2 34.52 109.904 36.248 108.176 36.248H85.928ZM44.456 62.6C42.944 62.6 42.08 61.952 41.432 60.656L28.256 31.928C28.04 31.496 27.824 31.064 27.824 30.632C27.824 28.472 29.552 27.392 31.064 27.392C31.712 27.392 31.928 27.608 32.36 27.608L61.088 41C62.168 41.432 63.032 42.512 63.032 43.808C63.032 44.888 62.816 45.536 62.168 45.968L46.4 61.52C45.968 62.168 45.32 62.6 44.456 62.6ZM150.512 62.6C149.216 62.6 148.352 62.168 147.488 61.52L132.152 45.968C131.504 45.536 131.072 44.888 131.072 43.808C131.072 42.728 131.72 41.648 133.016 41L161.96 27.608C162.176 27.608 162.608 27.392 163.04 27.392C164.768 27.392 166.28 28.688 166.28 30.632C166.28 30.848 166.28 31.064 166.064 31.28L165.848 31.928L152.672 60.656C152.024 61.736 151.376 62.384 150.512 62.6ZM97.16 147.704C68.864 147.704 45.968 124.808 45.968 96.512C45.968 68.216 68.864 45.536 97.16 45.536C125.024 45.536 148.352 68.216 148.352 96.512C148.352 125.024 125.024 147.704 97.16 147.704ZM97.16 134.96C118.112 134.96 135.608 117.896 135.608 96.512C135.608 75.344 118.112 58.28 97.16 58.28C75.992 58.28 58.712 75.344 58.712 96.512C58.712 117.68 75.992 134.96 97.16 134.96ZM33.44 110.768L32.36 110.552L2.552 99.536C1.256 99.104 0.608002 97.808 0.608002 96.512C0.608002 95.216 1.256 94.136 2.552 93.704L33.008 82.472H33.44C35.384 82.472 36.464 83.984 36.464 85.712V107.528C36.464 109.256 35.384 110.768 33.44 110.768ZM160.664 110.768C158.936 110.768 157.64 109.472 157.64 107.528V85.712C157.64 83.984 158.72 82.472 160.448 82.472C160.88 82.472 161.312 82.472 161.744 82.688L191.552 93.704C193.064 94.352 193.712 95.216 193.712 96.512C193.712 98.024 193.064 98.888 191.552 99.536L161.744 110.552L160.664 110.768ZM31.064 165.848C29.12 165.848 27.824 164.552 27.824 162.608L28.04 161.96C28.04 161.744 28.04 161.528 28.256 161.312L41.432 132.368C42.08 131.288 42.944 130.64 44.24 130.64C45.32 130.64 45.968 131.072 46.4 131.504L62.168 147.272C62.816 147.704 63.032 148.568 63.032 149.432C63.032 150.512 62.168 151.808 61.088 152.24L32.36 165.416C31.928 165.632 31.496 165.848 31.064 165.848ZM163.04 165.848C162.608 165.848 162.392 165.632 161.96 165.416L133.016 152.24C131.72 151.592 131.072 150.728 131.072 149.432C131.072 148.568 131.504 147.704 132.152 147.272L147.488 131.504C148.136 131.072 149 130.64 149.864 130.64C150.944 130.64 152.024 131.288 152.672 132.368L165.848 161.312L166.064 161.96C166.064 162.392 166.064 162.392 166.28 162.608C166.28 164.336 164.984 165.848 163.04 165.848ZM97.16 193.064C95.864 193.064 94.784 192.416 94.352 191.12L83.12 161.312C83.12 161.096 83.12 160.88 82.904 160.232C82.904 158.504 83.984 156.992 85.928 156.992H108.176C109.688 156.992 111.2 158.504 111.2 160.232C111.2 160.664 111.2 161.096 110.984 161.312L99.968 191.12C99.536 192.416 98.456 193.064 97.16 193.064Z"
        astrologySymbols["Moon"] = "M25.992 150.704C21.96 150.704 17.856 150.416 13.68 149.84C9.504 149.12 5.112 148.112 0.504001 146.816V131.912C12.312 131.912 22.608 129.536 31.392 124.784C40.32 120.032 47.232 113.408 52.128 104.912C57.024 96.416 59.472 86.624 59.472 75.536C59.472 64.448 57.024 54.656 52.128 46.16C47.232 37.664 40.392 31.04 31.608 26.288C22.824 21.536 12.456 19.16 0.504001 19.16V4.256C9.576 1.664 18.072 0.367995 25.992 0.367995C37.08 0.367995 47.304 2.16799 56.664 5.76799C66.024 9.368 74.16 14.552 81.072 21.32C87.984 27.944 93.312 35.864 97.056 45.08C100.8 54.152 102.672 64.304 102.672 75.536C102.672 90.224 99.432 103.256 92.952 114.632C86.472 125.864 77.472 134.72 65.952 141.2C54.432 147.536 41.112 150.704 25.992 150.704ZM19.296 140.768C29.952 140.768 39.6 139.112 48.24 135.8C56.88 132.344 64.296 127.592 70.488 121.544C76.68 115.496 81.432 108.584 84.744 100.808C88.056 92.888 89.712 84.464 89.712 75.536C89.712 66.464 88.056 58.04 84.744 50.264C81.432 42.344 76.68 35.432 70.488 29.528C64.296 23.48 56.88 18.8 48.24 15.488C39.6 12.032 29.952 10.304 19.296 10.304C30.096 12.32 39.456 16.496 47.376 22.832C55.44 29.024 61.632 36.656 65.952 45.728C70.272 54.8 72.432 64.736 72.432 75.536C72.432 86.192 70.272 96.128 65.952 105.344C61.632 114.416 55.44 122.048 47.376 128.24C39.456 134.432 30.096 138.608 19.296 140.768Z"
        astrologySymbols["Mercury"] = "M39.112 176.232V152.904H13.624V142.752H39.112V123.744C31.768 122.736 25.144 120.144 19.24 115.968C13.336 111.792 8.656 106.536 5.2 100.2C1.744 93.72 0.0160006 86.664 0.0160006 79.032C0.0160006 70.968 2.176 63.48 6.496 56.568C10.816 49.512 16.504 44.04 23.56 40.152C16.36 36.12 10.6 30.576 6.28 23.52C2.104 16.464 0.0160006 8.83199 0.0160006 0.623992H10.816C10.816 6.81599 12.328 12.504 15.352 17.688C18.52 22.872 22.696 27.048 27.88 30.216C33.064 33.24 38.752 34.752 44.944 34.752C51.28 34.752 57.04 33.24 62.224 30.216C67.408 27.048 71.512 22.872 74.536 17.688C77.56 12.504 79.072 6.81599 79.072 0.623992H89.872C89.872 8.976 87.712 16.68 83.392 23.736C79.216 30.792 73.528 36.264 66.328 40.152C73.528 44.04 79.216 49.44 83.392 56.352C87.712 63.264 89.872 70.824 89.872 79.032C89.872 86.52 88.144 93.504 84.688 99.984C81.232 106.32 76.552 111.648 70.648 115.968C64.888 120.144 58.264 122.736 50.776 123.744V142.752H76.264V152.904H50.776V176.232H39.112ZM44.944 113.16C51.136 113.16 56.824 111.648 62.008 108.624C67.192 105.456 71.296 101.28 74.32 96.096C77.488 90.912 79.072 85.224 79.072 79.032C79.072 72.984 77.488 67.44 74.32 62.4C71.296 57.36 67.192 53.328 62.008 50.304C56.824 47.136 51.136 45.552 44.944 45.552C38.752 45.552 33.064 47.064 27.88 50.088C22.696 53.112 18.52 57.144 15.352 62.184C12.328 67.224 10.816 72.84 10.816 79.032C10.816 85.08 12.328 90.696 15.352 95.88C18.52 101.064 22.696 105.24 27.88 108.408C33.064 111.576 38.752 113.16 44.944 113.16Z"
        astrologySymbols["Venus"] = "M39.112 142V118.672H13.624V108.52H39.112V89.512C31.768 88.504 25.144 85.912 19.24 81.736C13.336 77.56 8.656 72.232 5.2 65.752C1.744 59.272 0.0160006 52.288 0.0160006 44.8C0.0160006 36.736 2.032 29.392 6.064 22.768C10.24 16 15.712 10.6 22.48 6.56799C29.392 2.53599 36.88 0.519993 44.944 0.519993C53.152 0.519993 60.64 2.53599 67.408 6.56799C74.32 10.6 79.792 16 83.824 22.768C87.856 29.392 89.872 36.736 89.872 44.8C89.872 52.144 88.144 59.056 84.688 65.536C81.232 72.016 76.552 77.416 70.648 81.736C64.888 85.912 58.264 88.504 50.776 89.512V108.52H74.752V118.672H50.776V142H39.112ZM44.944 78.928C51.136 78.928 56.824 77.416 62.008 74.392C67.192 71.224 71.296 67.048 74.32 61.864C77.488 56.68 79.072 50.992 79.072 44.8C79.072 38.752 77.488 33.208 74.32 28.168C71.296 23.128 67.192 19.096 62.008 16.072C56.824 12.904 51.136 11.32 44.944 11.32C38.752 11.32 33.064 12.904 27.88 16.072C22.696 19.096 18.52 23.128 15.352 28.168C12.328 33.208 10.816 38.752 10.816 44.8C10.816 50.992 12.328 56.68 15.352 61.864C18.520 67.048 22.696 71.224 27.88 74.392C33.064 77.416 38.752 78.928 44.944 78.928Z"
        astrologySymbols["Mars"] = "M44.944 116C36.88 116 29.392 113.984 22.48 109.952C15.712 105.92 10.24 100.52 6.064 93.752C2.032 86.84 0.0160006 79.28 0.0160006 71.072C0.0160006 63.008 2.032 55.664 6.064 49.04C10.24 42.272 15.712 36.872 22.48 32.84C29.392 28.808 36.88 26.792 44.944 26.792C49.84 26.792 54.52 27.584 58.984 29.168C63.448 30.608 67.696 32.768 71.728 35.648L91.816 13.184L74.752 4.75999L111.04 0.655992L111.256 37.16L100.672 20.96L80.152 43.856C83.464 47.888 85.912 52.208 87.496 56.816C89.08 61.28 89.872 66.032 89.872 71.072C89.872 79.28 87.856 86.84 83.824 93.752C79.792 100.52 74.32 105.92 67.408 109.952C60.64 113.984 53.152 116 44.944 116ZM44.944 105.2C51.136 105.2 56.824 103.688 62.008 100.664C67.192 97.496 71.296 93.32 74.320 88.136C77.488 82.952 79.072 77.264 79.072 71.072C79.072 65.024 77.488 59.48 74.32 54.44C71.296 49.256 67.192 45.152 62.008 42.128C56.824 39.104 51.136 37.592 44.944 37.592C38.752 37.592 33.064 39.104 27.88 42.128C22.696 45.152 18.52 49.256 15.352 54.44C12.328 59.48 10.816 65.024 10.816 71.072C10.816 77.264 12.328 82.952 15.352 88.136C18.52 93.32 22.696 97.496 27.88 100.664C33.064 103.688 38.752 105.2 44.944 105.2Z"
        astrologySymbols["Jupiter"] = "M109.528 153V112.824H1.096V99H11.464C20.68 99 28.888 97.704 36.088 95.112C43.432 92.52 49.696 88.92 54.88 84.312C60.064 79.704 64.024 74.232 66.76 67.896C69.496 61.56 70.864 54.72 70.864 47.376C70.864 36.576 68.2 28.368 62.872 22.752C57.688 17.136 51.064 14.328 43 14.328C35.08 14.328 28.456 17.064 23.128 22.536C17.8 27.864 15.136 35.28 15.136 44.784H0.0160006C0.0160006 36.144 1.744 28.512 5.2 21.888C8.656 15.264 13.624 10.08 20.104 6.336C26.584 2.44799 34.216 0.503994 43 0.503994C52.072 0.503994 59.776 2.44799 66.112 6.336C72.592 10.08 77.488 15.408 80.8 22.32C84.256 29.088 85.984 37.008 85.984 46.08C85.984 52.272 85.048 58.68 83.176 65.304C81.304 71.784 78.208 77.976 73.888 83.88C69.712 89.64 63.88 94.68 56.392 99H109.528V3.096H124.648V153H109.528Z"
        astrologySymbols["Saturn"] = "M16.432 165V33.672H0.0160006V22.008H16.432V0.839989H31.552V22.008H71.512V33.672H31.552V53.328C31.552 56.496 31.408 59.376 31.12 61.968C30.976 64.56 30.76 67.008 30.472 69.312H31.768C35.368 63.552 40.336 59.16 46.672 56.136C53.008 52.968 60.136 51.384 68.056 51.384C82.024 51.384 92.176 54.912 98.512 61.968C104.848 68.88 108.016 78.888 108.016 91.992C108.016 95.304 107.44 99.048 106.288 103.224C105.28 107.4 103.696 112.008 101.536 117.048C99.232 122.088 97.504 126.408 96.352 130.008C95.344 133.608 94.84 136.488 94.84 138.648C94.84 143.112 95.704 147.864 97.432 152.904C99.16 157.8 101.032 161.832 103.048 165H86.632C84.616 161.832 82.816 157.656 81.232 152.472C79.792 147.288 79.072 142.392 79.072 137.784C79.072 134.904 79.576 131.52 80.584 127.632C81.736 123.744 83.392 119.352 85.552 114.456C87.856 109.128 89.512 104.664 90.52 101.064C91.672 97.32 92.248 94.296 92.248 91.992C92.248 82.2 90.016 75.216 85.552 71.04C81.088 66.72 74.392 64.56 65.464 64.56C57.976 64.56 51.712 66.144 46.672 69.312C41.632 72.48 37.816 77.376 35.224 84C32.776 90.48 31.552 98.904 31.552 109.272V165H16.432Z"
        astrologySymbols["Uranus"] = "M44.944 142C36.88 142 29.392 139.984 22.48 135.952C15.712 131.92 10.24 126.52 6.064 119.752C2.032 112.84 0.0160006 105.28 0.0160006 97.072C0.0160006 89.44 1.744 82.456 5.2 76.12C8.656 69.784 13.336 64.528 19.24 60.352C25.144 56.176 31.768 53.584 39.112 52.576V22.336L20.968 27.304L45.376 0.0879989L69.784 27.304L50.776 22.336V52.576C58.12 53.44 64.744 56.032 70.648 60.352C76.552 64.528 81.232 69.784 84.688 76.12C88.144 82.456 89.872 89.44 89.872 97.072C89.872 105.28 87.856 112.84 83.824 119.752C79.792 126.52 74.32 131.92 67.408 135.952C60.64 139.984 53.152 142 44.944 142ZM44.944 131.2C51.136 131.2 56.824 129.688 62.008 126.664C67.192 123.496 71.296 119.32 74.32 114.136C77.488 108.952 79.072 103.264 79.072 97.072C79.072 90.736 77.488 85.048 74.32 80.008C71.152 74.824 66.976 70.72 61.792 67.696C56.752 64.528 51.136 62.944 44.944 62.944C38.752 62.944 33.064 64.528 27.88 67.696C22.696 70.864 18.52 75.04 15.352 80.224C12.328 85.264 10.816 90.88 10.816 97.072C10.816 103.264 12.328 108.952 15.352 114.136C18.520 119.32 22.696 123.496 27.88 126.664C33.064 129.688 38.752 131.2 44.944 131.2ZM44.944 110.68C41.2 110.68 37.96 109.384 35.224 106.792C32.632 104.056 31.336 100.816 31.336 97.072C31.336 93.328 32.632 90.16 35.224 87.568C37.96 84.832 41.2 83.464 44.944 83.464C48.688 83.464 51.856 84.832 54.448 87.568C57.184 90.16 58.552 93.328 58.552 97.072C58.552 100.816 57.184 104.056 54.448 106.792C51.856 109.384 48.688 110.68 44.944 110.68Z"
        astrologySymbols["Neptune"] = "M70.864 164.232V140.904H45.376V130.752H70.864V113.472C53.584 112.464 40.336 106.416 31.12 95.328C22.048 84.096 17.512 68.328 17.512 48.024V37.224L0.0160006 40.032L22.912 14.544L45.808 40.032L28.312 37.224V48.024C28.312 64.584 31.984 77.544 39.328 86.904C46.816 96.264 57.328 101.52 70.864 102.672V23.4L53.368 26.208L76.696 0.719991L100.024 26.208L82.528 23.4V102.672C96.064 101.52 106.504 96.264 113.848 86.904C121.336 77.544 125.08 64.584 125.08 48.024V37.224L107.584 40.032L130.48 14.544L153.376 40.032L135.88 37.224V48.024C135.88 68.328 131.272 84.096 122.056 95.328C112.984 106.416 99.808 112.464 82.528 113.472V130.752H108.016V140.904H82.528V164.232H70.864Z"
        astrologySymbols["Pluto"] = "m67.5 75.629h-32.801v-52.129h17.191c8.8008 0 15.969 7.1602 15.969 15.969 0 8.8008-7.1602 15.969-15.969 15.969l-14.191 0.003906v17.199h29.801zm-29.801-23.199h14.191c7.1484 0 12.969-5.8203 12.969-12.969 0-7.1484-5.8203-12.969-12.969-12.969l-14.191-0.003907z"
        astrologySymbols["Chiron"] = "M44.944 159.944C31.264 159.944 20.32 157.784 12.112 153.464C4.048 149 0.0160006 143.312 0.0160006 136.4C0.0160006 130.064 3.544 124.808 10.6 120.632C17.656 116.456 27.088 113.936 38.896 113.072V0.967988H50.992V32.504L74.104 9.39199L81.88 17.168L50.992 47.84L81.88 78.512L74.104 86.288L50.992 63.392V113.072C62.944 113.936 72.376 116.528 79.288 120.848C86.344 125.024 89.872 130.208 89.872 136.4C89.872 143.024 85.768 148.64 77.56 153.248C69.496 157.712 58.624 159.944 44.944 159.944ZM44.944 147.848C49.984 147.848 54.304 147.56 57.904 146.984C61.648 146.408 64.744 145.616 67.192 144.608C72.232 142.448 74.752 139.712 74.752 136.4C74.752 132.8 72.16 130.064 66.976 128.192C61.360 126.176 54.016 125.168 44.944 125.168C39.76 125.168 35.296 125.456 31.552 126.032C27.808 126.464 24.712 127.256 22.264 128.408C17.512 130.712 15.136 133.376 15.136 136.4C15.136 137.984 15.784 139.496 17.08 140.936C18.376 142.232 20.248 143.456 22.696 144.608C27.736 146.768 35.152 147.848 44.944 147.848Z"
        astrologySymbols["Lilith"] = "m0,0 -2.525435,-1.12853 -1.464752,-1.79539 -0.808138,-2.20576 0.151526,-2.05188 0.909156,-1.5389 1.010173,-1.02593 0.909157,-0.56427 1.363735,-0.61556 m 2.315327,-0.39055 -1.716301,0.54716 -1.7163,1.09431 -1.1442,1.64146 -0.572102,1.64146 0,1.64146 0.572102,1.64147 1.1442,1.64145 1.7163,1.09432 1.716301,0.54715 m 0,-11.49024 -2.2884,0 -2.288401,0.54716 -1.716302,1.09431 -1.144201,1.64146 -0.5721,1.64146 0,1.64146 0.5721,1.64147 1.144201,1.64145 1.716302,1.09432 2.288401,0.54715 2.2884,0 m -4.36712,-0.4752 0,6.44307 m -2.709107,-3.41101 5.616025,0"
        astrologySymbols["NNode"] = "M35.44 155.272C29.68 155.272 24.352 153.904 19.456 151.168C14.704 148.288 10.816 144.472 7.792 139.72C4.912 134.824 3.472 129.352 3.472 123.304C3.472 118.84 4.264 114.736 5.848 110.992C7.432 107.248 9.808 103.792 12.976 100.624C4.336 87.376 0.0160006 74.344 0.0160006 61.528C0.0160006 49.432 3.112 38.848 9.304 29.776C15.496 20.56 24.496 13.36 36.304 8.176C48.112 2.992 62.44 0.399995 79.288 0.399995C96.136 0.399995 110.464 2.992 122.272 8.176C134.08 13.36 143.08 20.56 149.272 29.776C155.464 38.992 158.56 49.576 158.56 61.528C158.56 74.2 154.24 87.16 145.6 100.408C148.48 103.288 150.784 106.744 152.512 110.776C154.24 114.664 155.104 118.84 155.104 123.304C155.104 129.352 153.592 134.824 150.568 139.72C147.688 144.472 143.8 148.288 138.904 151.168C134.152 153.904 128.896 155.272 123.136 155.272C117.376 155.272 112.048 153.904 107.152 151.168C102.4 148.288 98.512 144.472 95.488 139.72C92.608 134.824 91.168 129.352 91.168 123.304C91.168 117.256 92.608 111.856 95.488 107.104C98.512 102.208 102.4 98.392 107.152 95.656C112.048 92.776 117.376 91.336 123.136 91.336C124.864 91.336 126.664 91.552 128.536 91.984C130.552 92.272 132.64 92.776 134.8 93.496C138.256 88.312 140.776 83.056 142.36 77.728C144.088 72.256 144.952 66.856 144.952 61.528C144.952 52.024 142.36 43.744 137.176 36.688C132.136 29.488 124.72 23.944 114.928 20.056C105.28 16.024 93.4 14.008 79.288 14.008C65.32 14.008 53.44 16.024 43.648 20.056C33.856 24.088 26.368 29.704 21.184 36.904C16.144 43.96 13.624 52.168 13.624 61.528C13.624 66.712 14.416 71.968 16 77.296C17.728 82.624 20.32 88.024 23.776 93.496C25.792 92.776 27.736 92.272 29.608 91.984C31.624 91.552 33.568 91.336 35.44 91.336C41.2 91.336 46.456 92.776 51.208 95.656C56.104 98.392 59.992 102.208 62.872 107.104C65.896 111.856 67.408 117.256 67.408 123.304C67.408 129.352 65.896 134.824 62.872 139.72C59.992 144.472 56.104 148.288 51.208 151.168C46.456 153.904 41.2 155.272 35.44 155.272ZM35.44 142.312C39.04 142.312 42.208 141.52 44.944 139.936C47.824 138.208 50.128 135.904 51.856 133.024C53.584 130.144 54.448 126.904 54.448 123.304C54.448 119.704 53.584 116.536 51.856 113.8C50.272 110.92 48.04 108.616 45.16 106.888C42.28 105.16 39.04 104.296 35.44 104.296C31.984 104.296 28.816 105.16 25.936 106.888C23.056 108.616 20.752 110.92 19.024 113.8C17.296 116.536 16.432 119.704 16.432 123.304C16.432 126.76 17.296 129.928 19.024 132.808C20.752 135.688 23.056 137.992 25.936 139.72C28.816 141.448 31.984 142.312 35.44 142.312ZM123.136 142.312C126.736 142.312 129.904 141.448 132.64 139.72C135.52 137.992 137.824 135.688 139.552 132.808C141.28 129.928 142.144 126.76 142.144 123.304C142.144 119.704 141.28 116.536 139.552 113.8C137.824 110.92 135.52 108.616 132.64 106.888C129.904 105.16 126.736 104.296 123.136 104.296C119.68 104.296 116.512 105.16 113.632 106.888C110.752 108.472 108.448 110.704 106.72 113.584C104.992 116.464 104.128 119.704 104.128 123.304C104.128 126.76 104.92 129.928 106.504 132.808C108.232 135.688 110.536 137.992 113.416 139.72C116.296 141.448 119.536 142.312 123.136 142.312Z"
        astrologySymbols["Pof"] = "M81.0583333,18.9583333 C63.9144942,1.81449422 36.1188391,1.81449422 18.975,18.9583333 C1.83116089,36.1021724 1.83116089,63.8978276 18.975,81.0416667 C36.1188391,98.1855058 63.9144942,98.1855058 81.0583333,81.0416667 C98.2021724,63.8978276 98.2021724,36.1021724 81.0583333,18.9583333 L81.0583333,18.9583333 Z M83.9166667,50 C83.9375208,57.267634 81.6044908,64.3466354 77.2666667,70.1777778 L57.0888889,50 L77.2666667,29.8222222 C81.6043113,35.6534578 83.937321,42.7323977 83.9166667,50 L83.9166667,50 Z M70.1944444,22.75 L50.0166667,42.9277778 L29.8388889,22.75 C41.8292271,13.8820656 58.2041063,13.8820656 70.1944444,22.75 L70.1944444,22.75 Z M16.1111111,50 C16.0952717,42.7305027 18.434189,35.6513798 22.7777778,29.8222222 L42.9444444,50 L22.7777778,70.1777778 C18.434189,64.3486202 16.0952717,57.2694973 16.1111111,50 L16.1111111,50 Z M29.8333333,77.25 L50.0111111,57.0722222 L70.1888889,77.25 C58.1985507,86.1179344 41.8236715,86.1179344 29.8333333,77.25 Z"
    }

    /**
     * Astrological degree placed at screen angle 180, the left edge of the wheel. Every
     * degree-to-screen mapping subtracts it before reversing direction.
     */
    private var ascendantDegree = 0f // Set from the first cusp in setChartData
    /**
     * Wheel centre in view pixels, set in onSizeChanged. centerY is measured from the top, so the
     * chart sits at the top of a tall view instead of at mid-height.
     */
    private var centerX = 0f
    private var centerY = 0f

    /**
     * Ring radii in pixels, all derived in onSizeChanged from the smaller view dimension. They
     * nest: outer zodiac > inner zodiac > house outer > house inner > centre circle.
     */
    private var outerZodiacRadius = 0f
    private var innerZodiacRadius = 0f
    private var houseRingOuterRadius = 0f
    private var houseRingInnerRadius = 0f
    private var centerMostCircleRadius = 0f

    /**
     * Stroke width of the sign band. Stroked along zodiacArcRadius, the band spans exactly from
     * innerZodiacRadius to outerZodiacRadius.
     */
    private var zodiacSegmentThickness = 0f

    /**
     * Same pattern for the house band: stroked at houseArcRadius with this width, it fills
     * houseRingInnerRadius to houseRingOuterRadius.
     */
    private var houseSegmentThickness = 0f
    private var houseArcRadius = 0f
    private var zodiacArcRadius = 0f

    /**
     * Optional picture for the centre disc. Null skips both the image and centre-tap detection.
     */
    private var centerImageBitmap: Bitmap? = null
    private val centerImagePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
     /**
      * Reused by onDraw as the source and destination of the centre bitmap, so no rectangles are
      * allocated per frame.
      */
     private val centerImageSourceRect = Rect()
    private val centerImageDestRect = RectF()

    private val houseNumbers = (1..12).map { it.toString() }

    /**
     * Stops for the sign and house bands. Each band uses a dark-light-dark sweep, so the colour
     * matches where screen angles 0 and 360 meet.
     */
    private val colorZodiacDark = "#581c87".toColorInt()
    private val colorZodiacLight = "#3730a3".toColorInt()
    private val colorHouseDark = "#581c87".toColorInt()
    private val colorHouseLight = "#3730a3".toColorInt()
    private val lineColor = "#a5b4fc".toColorInt()
    private val textColor = Color.WHITE
    /**
     * Planets built by setChartData, in the chart data's iteration order. Drawing, hit-testing
     * (first match wins) and the collision passes all read this list.
     */
    private val planets = mutableListOf<Planet>()

    /**
     * Multiplier on the centre disc radius, used by onDraw and by the centre tap test. At 1 the
     * disc has radius centerMostCircleRadius.
     */
    private var overallCenterElementScale = 1f
    /**
     * Shared paints whose stroke widths and text sizes are filled in by onSizeChanged, because
     * they scale with the ring thickness.
     */
    private val zodiacSegmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val houseSegmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val zodiacTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = textColor; textAlign = Paint.Align.CENTER; typeface = Typeface.DEFAULT_BOLD }
    private val houseTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = textColor; textAlign = Paint.Align.CENTER; typeface = Typeface.DEFAULT_BOLD }
    private val radialLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = lineColor; style = Paint.Style.STROKE }
    private val centerMostCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = lineColor; style = Paint.Style.STROKE }
    /**
     * Fill paints for the centre disc's shadow and base. onDraw sets their colour and mask filter
     * on every frame.
     */
    private val recessedAreaShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val recessedAreaBasePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val outerRulerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = lineColor; style = Paint.Style.STROKE }
    /**
     * Reused for every planet disc. drawSinglePlanet sets a new RadialGradient shader before each
     * fill and clears it afterwards.
     */
    private val planetCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val planetSymbolPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE // Default symbol color, replaced per planet when drawing
    }

    /**
     * Bounding boxes for the sign and house band arcs, set in onSizeChanged. The house number
     * radius is read back as half of houseArcRect's width.
     */
    private val zodiacArcRect = RectF()
    private val houseArcRect = RectF()
    private val houseTextPath = Path()



    /**
     * Template for pointer lines. drawSinglePlanet copies it per planet and overrides width,
     * colour, alpha and dash effect on the copy.
     */
    private val planetPointerLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor; style = Paint.Style.STROKE
    }
    /**
     * Radius of a reference planet ring at planetRadialPositionFactor. onSizeChanged uses it to
     * size dynamicMinVisualSeparationScreenDegrees.
     */
    private var currentRadiusAtWhichPlanetsAreDrawn = 0f

    /**
     * Extra screen-angle offset per planet name, in degrees. runCollisionAvoidanceIterations
     * writes it, and it is added to the true screen angle when a planet disc is drawn or
     * hit-tested. Pointer lines still end at the true angle.
     */
    private val planetVisualOffsets = mutableMapOf<String, Float>()
    /**
     * Fraction of the gap between the house ring and the inner zodiac circle used for the
     * reference radius. Per-planet drawing uses Planet.distance instead.
     */
    private val planetRadialPositionFactor = 0.78f
    /**
     * Starts at 8 degrees and is recomputed from the view size in onSizeChanged, where it is
     * floored at 4.
     */
    private var dynamicMinVisualSeparationScreenDegrees = 8f

    /**
     * The single animator shared by whichever element is active. It is created in the init block
     * below.
     */
    private lateinit var popAnimator: ValueAnimator

    /**
     * Stroke paints for a centre disc edge; their widths are set in the init block.
     */
    private val centerDiscHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val centerDiscShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    // GLOW EFFECT (PLANETS & CENTER IMAGE)
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG) // General purpose for setShadowLayer
    /**
     * Fill for the blurred glow behind the active planet. drawSinglePlanet sets its mask filter
     * just before use and removes it right after.
     */
    private val planetGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    // PLANET OUTLINE EFFECT COMPONENTS
    private val planetOutlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    // HOUSE EFFECT COMPONENTS
    private val houseWedgeOverlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    /**
     * Stroke for the two radial edges of a popped house. drawAnimatedHouseOverlay resets its alpha
     * and width on each frame.
     */
    private val houseEdgeHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(220, 255, 255, 255)
        strokeWidth = dpToPx(1.2f, context)
    }

    /**
     * Pop amount of activeAnimatedElement, where 0 means resting. The overshoot interpolator lets
     * it pass 1 briefly, so scale-based effects momentarily exceed their fully-open size.
     */
    private var animationProgress: Float = 0f
    /**
     * The one element that may be popped. Draw methods treat it as active only while
     * animationProgress is above zero, so it can stay set after a reverse has brought progress
     * back to 0.
     */
    private var activeAnimatedElement: AnimatingElement? = null

    /**
     * Runs after the property initializers above, so the paints already exist. It builds the
     * animator once for the view's lifetime.
     */
    init {
        centerDiscHighlightPaint.strokeWidth = dpToPx(1.5f, context)
        centerDiscShadowPaint.strokeWidth = dpToPx(1.5f, context)

        // Drives the pop-up animation of the selected planet, sign or house (0 = resting, 1 = fully popped)
        popAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // 350 ms in each direction. closeCurrentlyPoppedPlanet scales this duration when it
            // reverses a partly finished pop.
            duration = 350L
            interpolator = OvershootInterpolator(1.5f)
            // Each frame copies the animated value into animationProgress and requests a redraw.
            // Drawing code reads animationProgress, never the animator itself.
            addUpdateListener {
                animationProgress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (animationProgress == 0f) {
                        popAnimator.isRunning
                    }
                }
            })
        }
    }

    // --- START: Properties for Collision Avoidance ---
    private val numSegments = 12
    private val sweepAngleSegment = 360f / numSegments



    /**
     * Set at the end of onSizeChanged. Until then the radii are zero, so onDraw stops after the
     * ruler circle, and touch hit-tests are skipped.
     */
    private var dimensionsInitialized = false

    /**
     * Returns the gradient pair for a planet: first becomes Planet.color (rim), second becomes
     * Planet.color2 (centre, glow and active pointer line). Unknown names fall back to gray and a
     * lightened dark gray. Every key put into astrologySymbols by the init block has an entry
     * here.
     */
    private fun getDefaultPlanetColors(planetName: String): Pair<Int, Int> {
        return when (planetName) {
            // Main planets with custom colors
            "Sun" -> "#8B4513".toColorInt() to "#CD853F".toColorInt()        // Saddle Brown to Peru
            "Moon" -> "#2F4F4F".toColorInt() to "#708090".toColorInt()       // Dark Slate Gray to Slate Gray
            "Mars" -> "#8B0000".toColorInt() to "#B22222".toColorInt()       // Dark Red to Fire Brick
            "Mercury" -> "#556B2F".toColorInt() to "#808000".toColorInt()    // Dark Olive Green to Olive
            "Jupiter" -> "#B8860B".toColorInt() to "#DAA520".toColorInt()    // Dark Goldenrod to Goldenrod
            "Venus" -> "#8B008B".toColorInt() to "#9932CC".toColorInt()      // Dark Magenta to Dark Orchid
            "Saturn" -> "#483D8B".toColorInt() to "#6A5ACD".toColorInt()     // Dark Slate Blue to Slate Blue
            "Uranus" -> "#2F4F4F".toColorInt() to "#5F9EA0".toColorInt()
              // Dark Slate Gray to Cadet Blue
            "Neptune" -> "#191970".toColorInt() to "#4682B4".toColorInt()    // Midnight Blue to Steel Blue
            "Pluto" -> "#4B0082".toColorInt() to "#663399".toColorInt()      // Indigo to Purple
            "NNode" -> "#4B0082".toColorInt() to "#8A2BE2".toColorInt()                // Indigo to Blue Violet
            "Chiron" -> "#800080".toColorInt() to "#9370DB".toColorInt()
             // Purple to Medium Purple
            "Lilith" -> "#2F2F2F".toColorInt() to "#696969".toColorInt()
             // Dark Gray to Dim Gray
            "Pof" -> "#006400".toColorInt() to "#228B22".toColorInt()         // Dark Green to Forest Green
            else -> Color.GRAY to lightenColor(Color.DKGRAY)
        }
    }

    /**
     * Stores the listener that onTouchEvent notifies on planet taps. A later call replaces it.
     */
    fun setOnPlanetClickListener(listener: BirthChartCustomize) {
        this.planetClickListener = listener
    }

    /**
     * Multiplies each RGB channel by 1.5, capped at 255, and returns an opaque colour. For
     * Color.DKGRAY, at 68 per channel, the result is 102 per channel.
     */
    private fun lightenColor(color: Int): Int {
        val factor = 1.5f
        val r = (Color.red(color) * factor).toInt().coerceAtMost(255)
        val g = (Color.green(color) * factor).toInt().coerceAtMost(255)
        val b = (Color.blue(color) * factor).toInt().coerceAtMost(255)
        return Color.rgb(r, g, b)
    }

    /**
     * Replaces the whole chart. It stores the data and the request body, reads the ascendant from
     * the first cusp (0 when cusps are null or empty), rebuilds the planet list, then recomputes
     * collision offsets and redraws. It may be called before layout; the collision pass then works
     * with zero radii, and onSizeChanged repeats it with real ones.
     */
    fun setChartData(data: RadixWheelChartData?, requestBody: JsonObject) {
        this.dynamicChartData = data
        this.formData = requestBody

        this.ascendantDegree = data?.cusps?.firstOrNull()?.toFloat() ?: 0f

        // Cleared first, so repeated calls replace the planets instead of adding to them.
        planets.clear()
        // A null chart or a null planet map leaves the list empty.
        data?.planets?.forEach { (name, planetData) ->
            if (planetData.size == 2) { // Expect longitude and speed
                val longitude = planetData[0].toFloat()
                val speedValue = planetData[1].toFloat()

                // Wraps into 0..360, including negatives: -10 becomes 350 and 370 becomes 10. The
                // double modulo is needed because Kotlin's % keeps the sign of the dividend.
                val normalizedLongitude = (longitude % 360f + 360f) % 360f
                val defaultColors = getDefaultPlanetColors(name)

                val defaultSymbolColor = Color.WHITE
                val planetSize = 1.0f
                // Only names with a symbol path are kept, so planets created here never reach the
                // red fallback in drawSinglePlanet.
                if (astrologySymbols.containsKey(name)) {
                    planets.add(
                        Planet(
                            name = name,
                            angle = normalizedLongitude,
                            distance = 0.8f, // Default distance
                            color = defaultColors.first,
                            color2 = defaultColors.second,
                            symbolColor = defaultSymbolColor,
                            size = planetSize,
                            speed = speedValue
                        )
                    )

                } else {
                    Log.d("ZodiacWheelView", "Symbol not found for planet: $name.")
                }
            } else {
                Log.d(
                    "ZodiacWheelView",
                    "Planet data for $name is malformed: $planetData"
                )
            }
        }
        // Must run after the list is rebuilt because offsets are keyed by the new names.
        // invalidate then redraws with them.
        runCollisionAvoidanceIterations()
        invalidate()
    }

    /**
     * Angular width in degrees covered by a planet's symbol at a given radius: the symbol's pixel
     * span divided by the radius gives radians. At density 2 a size-1 planet spans 8dp*1.5*2 = 48
     * px, so at a 300 px radius it covers 0.16 rad, about 9.2 degrees.
     */
    private fun getPlanetSymbolAngularWidth(planet: Planet, drawingRadiusPx: Float, context: Context): Float {
        // Before layout the radius is 0, so a fixed 8 degrees is returned. Two such planets then
        // need 0.5*(8+8)*1.15 = 9.2 degrees between centres.
        if (drawingRadiusPx <= 0) {
            Log.w("ZodiacWheelView", "Drawing radius is zero or negative, cannot calculate angular width for ${planet.name}.")
            return 8f
        }
        // Twice the 1.5 x 8dp radius, i.e. a full symbol diameter scaled by size.
        val symbolPixelSize = dpToPx(8f, context) * 1.5f * planet.size * 2f
        val angularWidthRad = symbolPixelSize / drawingRadiusPx
        return Math.toDegrees(angularWidthRad.toDouble()).toFloat()
    }

    /**
     * Spreads close planets apart by adjusting planetVisualOffsets over up to the given number of
     * passes. Each pass compares neighbours in sorted longitude order, including the last-to-first
     * pair, and the loop stops early once a pass finds no overlap. Overlap is shared by weight, so
     * heavier bodies move less, and every offset is finally clamped to plus or minus 40 degrees.
     */
    private fun runCollisionAvoidanceIterations(iterations: Int = 30) {
        // With fewer than two planets nothing can collide, but offsets are still zeroed so that
        // old values don't persist.
        if (planets.size < 2) {
            planets.forEach { planetVisualOffsets[it.name] = 0f }
            return
        }



// Initialize offsets
        planets.forEach { planetVisualOffsets[it.name] = 0f }

// Sort planets by their astro angle
        val planetsSnapshot = planets.sortedBy { it.angle }


        // Adjustments are written to the map immediately, so a pair handled later in the same pass
        // already sees the moves made by earlier pairs.
        for (iter in 0 until iterations) {
            var collisionsDetectedInThisIteration = 0

            planetsSnapshot.forEachIndexed { i, currentPlanet ->
                // Each planet is compared with its neighbour in the sorted, circular order
                val otherPlanet = planetsSnapshot[(i + 1) % planetsSnapshot.size]
                if (currentPlanet == otherPlanet) return@forEachIndexed

                // Step 1: Get current screen angles of both planets including offsets
                val currentPlanetScreenAngle = normalizeAngle(
                    astroToScreenAngle(currentPlanet.angle) + (planetVisualOffsets[currentPlanet.name] ?: 0f)
                )
                // Both angles include the offsets built so far, so overlap is measured between
                // where the symbols currently sit, not between their true positions.
                val otherPlanetScreenAngle = normalizeAngle(
                    astroToScreenAngle(otherPlanet.angle) + (planetVisualOffsets[otherPlanet.name] ?: 0f)
                )

                // Step 2: Calculate angular distance
                val currentAngularDistance = angularDistance(currentPlanetScreenAngle, otherPlanetScreenAngle)

                // Step 3: Required separation from the symbol sizes at their drawing radii
                val pxRadius = houseRingOuterRadius + (innerZodiacRadius - houseRingOuterRadius) *
                        currentPlanet.distance.coerceIn(0.6f, 0.9f)
                // Same clamp and interpolation that drawSinglePlanet uses, so the width estimate
                // matches the drawn radius.
                val cpxRadius = houseRingOuterRadius + (innerZodiacRadius - houseRingOuterRadius) *
                        otherPlanet.distance.coerceIn(0.6f, 0.9f)

                // Half the summed widths is the centre-to-centre gap at which two symbols just
                // touch, padded by 15%. Two size-1 planets at 300 px and density 2 need
                // 0.5*(9.17+9.17)*1.15, about 10.5 degrees.
                val requiredCenterToCenterSeparationDegrees =
                    0.5f * ((getPlanetSymbolAngularWidth(currentPlanet, pxRadius, context) +
                            getPlanetSymbolAngularWidth(otherPlanet, cpxRadius, context)) * 1.15f)

                // Step 4: Push the pair apart, weighted by planet importance
                if (currentAngularDistance < requiredCenterToCenterSeparationDegrees) {
                    // Degrees by which the pair falls short of the required gap.
                    val overlap = requiredCenterToCenterSeparationDegrees - currentAngularDistance

                    // Positive when the neighbour lies clockwise-ahead on screen by the short way.
                    // The current planet is then pushed back and the neighbour forward; the signs
                    // flip in the other case, so the pair always moves apart.
                    val directionSign = if (shortestAngleBetween(currentPlanetScreenAngle, otherPlanetScreenAngle) > 0) 1f else -1f

                    // Weights decide who yields. The current planet moves by w2/(w1+w2) of the
                    // overlap and the neighbour by w1/(w1+w2), so together they close the whole
                    // overlap. Sun (10) against Mercury (7) with 4 degrees of overlap moves Sun
                    // about 1.65 and Mercury about 2.35.
                    val w1 = getPlanetWeight(currentPlanet.name)
                    val w2 = getPlanetWeight(otherPlanet.name)
                    val totalW = w1 + w2

                    // Prevents division when the weights sum to zero or less; the pair is then
                    // left unchanged and not counted as a collision.
                    if (totalW > 0f) {
                        val adjustCurrentPlanet = (w2 / totalW) * overlap * directionSign
                        val adjustOtherPlanet = (w1 / totalW) * overlap * directionSign

                        planetVisualOffsets[currentPlanet.name] =
                            (planetVisualOffsets[currentPlanet.name] ?: 0f) - adjustCurrentPlanet

                        planetVisualOffsets[otherPlanet.name] =
                            (planetVisualOffsets[otherPlanet.name] ?: 0f) + adjustOtherPlanet

                        collisionsDetectedInThisIteration++

                        Log.d("ZodiacWheelView", "Adjusting ${currentPlanet.name}: -${adjustCurrentPlanet}°, ${otherPlanet.name}: +${adjustOtherPlanet}°")
                    }
                }
            }

            // A pass with no overlapping neighbours would change nothing if repeated, so the loop
            // ends there.
            if (collisionsDetectedInThisIteration == 0) break
        }

// Limit offsets
        planets.forEach { planet ->
            val offset = planetVisualOffsets[planet.name] ?: 0f
            // Keeps each disc within 40 degrees of its true angle, which bounds how far a pointer
            // line has to reach.
            planetVisualOffsets[planet.name] = offset.coerceIn(-40f, 40f)
            Log.d("ZodiacWheelView", "Collision Offset for ${planet.name}: ${planetVisualOffsets[planet.name]}°")
        }

    }

    // Angular distance between two angles (0-360 degrees)
    private fun angularDistance(angle1: Float, angle2: Float): Float {
        // Shortest unsigned separation on the circle for inputs in 0..360: 350 and 10 differ by
        // 340, folded to 20.
        val diff = kotlin.math.abs(angle1 - angle2)
        return if (diff > 180f) 360f - diff else diff
    }

    /**
     * Collision weight, matched case-insensitively. The ten listed names get fixed weights; any
     * other name gets 4 plus a term taken from its hash code.
     */
    private fun getPlanetWeight(planetName: String): Float {
        return when (planetName.lowercase()) {
            "sun" -> 10f
            "moon" -> 9f
            "mars" -> 7f
            "mercury", "venus" -> 7f
            "jupiter", "saturn" -> 6f
            "uranus", "pluto" -> 5f
            "neptune" -> 5f
            else -> {
                // Other points get a base weight derived from their name
                4.0f + (planetName.hashCode() * 0.01f)
            }
        }
    }

    // --- END: Properties for Collision Avoidance ---

    private var formData: JsonObject?= null
    /**
     * Notified of planet taps together with the stored request body. It fires on ACTION_DOWN,
     * before the pop animation starts.
     */
    private var planetClickListener: OnPlanetClickListener? = null

    /**
     * Callback for a tapped planet. It receives the planet's name and the JsonObject last passed
     * to setChartData, or null if setChartData has not been called.
     */
    interface OnPlanetClickListener {
        fun onPlanetClicked(planetName: String, requestBody: JsonObject?)
    }

    /**
     * Replaces the centre bitmap. Passing null removes the picture and disables centre-tap
     * detection.
     */
    fun setCenterImage(bitmap: Bitmap?) {
        centerImageBitmap = bitmap
        invalidate()
    }
    /**
     * Notified when a tap lands inside the centre image's scaled rectangle.
     */
    private var centerImageClickListener: OnCenterImageClickListener? = null

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setOnCenterImageClickListener(listener: OnCenterImageClickListener) {
        centerImageClickListener = listener
    }







    /**
     * Derives all geometry from the new size. The chart radius is 95% of half the smaller side;
     * the sign band takes the outer 15% of it; the house ring's outer edge sits at 45% of the
     * inner zodiac radius, and its band takes 40% of that. Example w=1000, h=1200 at density 2:
     * radius 475, centre (500, 507), inner zodiac 403.75, house ring 109.0 to 181.7, centre circle
     * 92.7 px.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        val chartDiameter = min(w, h).toFloat()
        val chartRadius = (chartDiameter / 2f) * 0.95f
        // The centre sits one radius plus 16dp below the top, so extra height in a tall view stays
        // below the chart.
        centerY = chartRadius + dpToPx(16f, context)

        outerZodiacRadius = chartRadius

        zodiacSegmentThickness = outerZodiacRadius * 0.15f
        zodiacArcRadius = outerZodiacRadius - (zodiacSegmentThickness / 2f)
        innerZodiacRadius = outerZodiacRadius - zodiacSegmentThickness

        houseRingOuterRadius = innerZodiacRadius * 0.45f
        houseSegmentThickness = houseRingOuterRadius * 0.40f
        houseArcRadius = houseRingOuterRadius - (houseSegmentThickness / 2f)
        houseRingInnerRadius = houseRingOuterRadius - houseSegmentThickness
        // Centre disc radius. When it is 1dp or less, onDraw stops after the ruler circle and
        // draws nothing else.
        centerMostCircleRadius = houseRingInnerRadius * 0.85f

        // Reference planet radius at 78% of the gap between the house ring and the inner zodiac
        // circle: 181.7 + 222.1*0.78, about 354.9 px, in the example above.
        currentRadiusAtWhichPlanetsAreDrawn = houseRingOuterRadius + (innerZodiacRadius - houseRingOuterRadius) * planetRadialPositionFactor


        if (currentRadiusAtWhichPlanetsAreDrawn > 0) {

            // One symbol diameter for a size-1 planet, 48 px at density 2.
            val planetAverageDiameterPx = dpToPx(8f, context) * 1.5f * 2.0f
            // Convert the angular size from radians to degrees (57.29578 = 180 / PI) and add 30% spacing
            dynamicMinVisualSeparationScreenDegrees =
                planetAverageDiameterPx / currentRadiusAtWhichPlanetsAreDrawn * 57.29578f * 1.3f
            // In the example, 48/354.9 rad is about 7.75 degrees; times 1.3 that gives about 10.1,
            // above the 4-degree floor.
            if (dynamicMinVisualSeparationScreenDegrees < 4f) dynamicMinVisualSeparationScreenDegrees = 4f

            Log.d("ZodiacWheelView", "Dynamic Min Visual Separation (Screen Degrees): $dynamicMinVisualSeparationScreenDegrees")
        }

        // Offsets computed before layout used zero radii, so they are reset and recomputed now
        // that real radii exist.
        if(planets.isNotEmpty()) {
            planets.forEach { planetVisualOffsets[it.name] = 0f }
            runCollisionAvoidanceIterations()
        }

        // Stroke widths equal the band thicknesses, so each band, stroked along its mid radius,
        // exactly fills its ring. Text sizes follow the band thickness.
        zodiacSegmentPaint.strokeWidth = zodiacSegmentThickness
        zodiacTextPaint.textSize = zodiacSegmentThickness * 0.45f
        houseSegmentPaint.strokeWidth = houseSegmentThickness
        houseTextPaint.textSize = houseSegmentThickness * 0.40f

        // Hairline width is 2.5% of the sign band, about 1.8 px in the example; pointer lines use
        // 80% of it.
        val lineStroke = zodiacSegmentThickness * 0.025f
        radialLinePaint.strokeWidth = lineStroke
        outerRulerPaint.strokeWidth = lineStroke
        centerMostCirclePaint.strokeWidth = lineStroke
        planetPointerLinePaint.strokeWidth = lineStroke * 0.8f

        // Arc bounds depend on the radii computed above. drawArc strokes along these mid-radius
        // circles.
        zodiacArcRect.set(centerX - zodiacArcRadius, centerY - zodiacArcRadius, centerX + zodiacArcRadius, centerY + zodiacArcRadius)
        houseArcRect.set(centerX - houseArcRadius, centerY - houseArcRadius, centerX + houseArcRadius, centerY + houseArcRadius)
        // Set last, so onDraw and touch handling run only once all the radii and paints above are
        // filled in.
        dimensionsInitialized = true
    }








//--------
override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // This should remain at the beginning to clear the canvas
    drawChartBackground(canvas) // Clears canvas

    // Before the first layout, or on a view too small for a 1dp centre disc, only the ruler circle
    // is drawn; houses, signs and planets are skipped too.
    if (!dimensionsInitialized || centerMostCircleRadius <= dpToPx(1f, context)) {
        Log.w("ZodiacWheelView", "onDraw: Dimensions not ready or centerMostCircleRadius too small (${centerMostCircleRadius}). Skipping center element.")
        drawOuterRulerLine(canvas)
        return
    }

    val baseCenterRadius = centerMostCircleRadius
    val effectiveScale = overallCenterElementScale
    // Centre disc radius after the scale multiplier; every centre effect below is sized from it.
    val holeRadius = baseCenterRadius * effectiveScale // Calculate effective holeRadius

    Log.i("ZodiacWheel_Effect", "onDraw: baseCenterRadius=$baseCenterRadius, overallScale=$effectiveScale, holeRadius=$holeRadius")

    // A second check, because the scale multiplier can bring a large enough base radius under 1dp.
    if (holeRadius <= dpToPx(1f, context)) { // Check if holeRadius is practically drawable
        Log.w("ZodiacWheel_Effect", "Skipping recessed effect and image: holeRadius is too small ($holeRadius)")
        // Fallback to just drawing rulers if the center is not drawable
        drawOuterRulerLine(canvas)
        return // Early exit if we can't draw the center element
    }

    // Shadow offset (applied down and right) and blur, scaled with the current holeRadius
    val shadowEffectiveOffsetX = dpToPx(2.5f, context) * (holeRadius / baseCenterRadius.coerceAtLeast(1f))
    // Offset and blur scale with holeRadius/baseCenterRadius, so they stay proportional to the
    // disc; at scale 1 they are 2.5dp and 2dp. The 1-pixel floor on the divisor prevents division
    // by zero.
    val shadowEffectiveBlurRadius = dpToPx(2.0f, context) * (holeRadius / baseCenterRadius.coerceAtLeast(1f))


    // 1. Shadow for the recessed area (drawn as a slightly offset, blurred circle)
    recessedAreaShadowPaint.color = Color.argb(120, 0, 0, 0) // Dark shadow
     // A new blur filter is created on each frame because its radius depends on holeRadius.
     recessedAreaShadowPaint.maskFilter = BlurMaskFilter(shadowEffectiveBlurRadius, BlurMaskFilter.Blur.NORMAL)
    // The X offset is used for both coordinates, so the shadow falls diagonally down-right, by
    // 2.5dp each way at scale 1.
    canvas.drawCircle(centerX + shadowEffectiveOffsetX, centerY + shadowEffectiveOffsetX, holeRadius, recessedAreaShadowPaint)


    // 2. The recessed area itself, filled with a flat light color
    recessedAreaBasePaint.color = "#FAFAFA".toColorInt()
    recessedAreaBasePaint.maskFilter = null // Remove shadow mask from the base fill
    canvas.drawCircle(centerX, centerY, holeRadius, recessedAreaBasePaint)

    // 3. The Image inside the recessed area
    centerImageBitmap?.let { bitmap ->
        val desiredImageDiameter = holeRadius * 1.0f * 2 

        // A target under 1dp is not drawn.
        if (desiredImageDiameter > dpToPx(1f, context)) {
            val bWidth = bitmap.width.toFloat()
            val bHeight = bitmap.height.toFloat()
            // A bitmap with zero width or height would divide by zero in the fit below, so it is
            // skipped.
            if (bWidth <= 0f || bHeight <= 0f) {
                Log.w("ZodiacWheelView", "Center image has zero dimensions.")
                return@let // Skip drawing image if it has no size
            }

            // Fits the longer side to the disc diameter and keeps the aspect ratio. A 400x200
            // bitmap in a 185 px disc scales by 0.4625 to 185 x 92.5, centred on the disc.
            val scaleToFit = min(desiredImageDiameter / bWidth, desiredImageDiameter / bHeight)
            val scaledWidth = bWidth * scaleToFit
            val scaledHeight = bHeight * scaleToFit

            val left = centerX - (scaledWidth / 2f)
            val top = centerY - (scaledHeight / 2f)
            val right = centerX + (scaledWidth / 2f)
            val bottom = centerY + (scaledHeight / 2f)

            centerImageSourceRect.set(0, 0, bitmap.width, bitmap.height)
            centerImageDestRect.set(left, top, right, bottom)
            // Drawn through the reused rects with the bitmap-filtering paint, so the downscale is
            // smoothed.
            canvas.drawBitmap(bitmap, centerImageSourceRect, centerImageDestRect, centerImagePaint)
        } else {
            Log.w("ZodiacWheelView", "Target image diameter for recessed area too small: $desiredImageDiameter")
        }
    }
    // Each layer covers the ones before it: ruler, house wedges, cusp lines, sign band, the popped
    // house, and finally the planets.
    drawOuterRulerLine(canvas)
    // Zodiac ring drawing
    drawHouseSegmentsAndNumbers(canvas, context)
    // Cusp lines come after the house wedges so the white wedge fills don't cover them.
    drawRadialCuspLines(canvas)
    drawOuterZodiacSegmentsAndText(canvas)
    // The popped house comes after the sign band so its enlarged wedge overlaps both rings.
    drawAnimatedHouseOverlay(canvas,context)

    // Planets last, so their discs and pointer lines sit above every ring.
    drawPlanets(canvas, context)
}



    private fun drawChartBackground(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
    }

    /**
     * Outlines the inner edge of the sign band. onDraw draws it on its early-exit paths too, so
     * the circle appears even when the rest of the chart is skipped.
     */
    private fun drawOuterRulerLine(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, innerZodiacRadius, outerRulerPaint)
    }

    /**
     * Converts dp to px with densityDpi/160, so 8dp is 24 px on a 480 dpi screen.
     */
    private fun dpToPx(dp: Float, context: Context): Float { return dp * (context.resources.displayMetrics.densityDpi / 160f) }

    /**
     * Paints each house as a white wedge from the inner house radius to the inner zodiac circle,
     * strokes the gradient house band over its inner part, and centres the house number in that
     * band. A house runs from its cusp to the next one, with the twelfth wrapping to the first.
     * Needs exactly 12 cusps. A house that is currently popping is skipped here and drawn by
     * drawAnimatedHouseOverlay instead.
     */
    private fun drawHouseSegmentsAndNumbers(canvas: Canvas, context: Context) {
        // ✅ EXTRACT CUSP DATA FROM THE RADIX CHART
        val cuspsDegrees = dynamicChartData?.cusps
        if (cuspsDegrees.isNullOrEmpty() || cuspsDegrees.size != 12) {
            Log.e("ZodiacWheelView", "House Segments: Cusp data is invalid or not 12 cusps.")
            return
        }

        // White fill for the wedge backgrounds.
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        // Rect for the house number text bounds
        val textBounds = Rect()

        // ✅ GRADIENT PAINT SETUP
        val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The sweep starts and ends dark at screen angle 0, so the colour stays continuous
            // across 0/360.
            val sweepGradient = SweepGradient(centerX, centerY,
                intArrayOf(colorHouseDark, colorHouseLight, colorHouseDark),
                floatArrayOf(0f, 0.5f, 1f))
            shader = sweepGradient
            style = Paint.Style.STROKE
            // Copies the band stroke width from onSizeChanged, so the arc fills
            // houseRingInnerRadius to houseRingOuterRadius.
            strokeWidth = this@ZodiacWheelView.houseSegmentPaint.strokeWidth
        }

        // ✅ DRAW ALL 12 HOUSE SEGMENTS
        cuspsDegrees.forEachIndexed { index, cuspDegree ->
            val houseNumber = index + 1

            // True only while this house is the active element and has some progress. Once a
            // reverse reaches 0, the house is drawn normally here again.
            val isThisHouseNumberCurrentlyAnimated = activeAnimatedElement.let {
                it is AnimatingElement.HouseElement && it.number == houseNumber && animationProgress > 0f
            }

            if (isThisHouseNumberCurrentlyAnimated) {
                // This house is popped up (or animating); drawAnimatedHouseOverlay draws it instead.
                return@forEachIndexed
            }

            // The modulo makes house 12 end at the first cusp.
            val nextCuspIndex = (index + 1) % cuspsDegrees.size

            // ✅ ASTROLOGICAL ANGLES (from radix chart)
            val startDegree = cuspDegree.toFloat()
            val endDegree = cuspsDegrees[nextCuspIndex].toFloat()

            // ✅ CONVERT/ROTATE TO SCREEN ANGLES
            // Screen angles run opposite to astrological degrees, so the wedge is swept from the next cusp to this one
            val startAngleScreen = normalizeAngle(180f - (endDegree - ascendantDegree))
            // Screen angles run the opposite way, so the next cusp gives the start. With ascendant
            // 100 and cusps 100 and 130: start = 180 - 30 = 150 and end = 180 - 0 = 180.
            val endAngleScreen = normalizeAngle(180f - (startDegree - ascendantDegree))

            // ✅ CALCULATE SEGMENT SPAN ACCOUNTING FOR CIRCULAR NATURE
            val segmentSpanScreen = normalizeAngle(endAngleScreen - startAngleScreen)

            // ✅ DRAW THE HOUSE SEGMENT WEDGE
            val wedgePath = Path()
            // The span is normalize(180 - 150) = 30 in that example. Normalizing keeps it positive
            // when the range crosses 0: start 350 and end 20 give 30.
            val startRad = Math.toRadians(startAngleScreen.toDouble())
            val endRad = Math.toRadians(endAngleScreen.toDouble())

            // Outline: along the inner house circle from start to end, out to the inner zodiac
            // circle, back along it with a negative sweep, then closed, giving an annular sector.
            wedgePath.moveTo(
                centerX + houseRingInnerRadius * cos(startRad).toFloat(),
                centerY + houseRingInnerRadius * sin(startRad).toFloat()
            )
            // forceMoveTo false joins the arc to the current point instead of starting a new
            // contour.
            wedgePath.arcTo(
                centerX - houseRingInnerRadius, centerY - houseRingInnerRadius,
                centerX + houseRingInnerRadius, centerY + houseRingInnerRadius,
                startAngleScreen, segmentSpanScreen, false
            )
            wedgePath.lineTo(
                centerX + innerZodiacRadius * cos(endRad).toFloat(),
                centerY + innerZodiacRadius * sin(endRad).toFloat()
            )
            wedgePath.arcTo(
                centerX - innerZodiacRadius, centerY - innerZodiacRadius,
                centerX + innerZodiacRadius, centerY + innerZodiacRadius,
                endAngleScreen, -segmentSpanScreen, false
            )
            wedgePath.close()

            // The wedge goes first and the band stroke covers its inner part, so only the planet
            // area between the house ring and the inner zodiac circle stays white.
            canvas.drawPath(wedgePath, textPaint) // Draws the background wedge area
            canvas.drawArc(houseArcRect, startAngleScreen, segmentSpanScreen, false, gradientPaint)

            // ✅ DRAW HOUSE NUMBER
            val numberPositionAngleDegreesScreen = normalizeAngle(startAngleScreen + segmentSpanScreen / 2f)
            // Half the span past the start is the house's angular centre, 165 degrees in the
            // example.
            val numberPositionAngleRadScreen = Math.toRadians(numberPositionAngleDegreesScreen.toDouble())
            // Half of houseArcRect's width is houseArcRadius, the band's mid radius.
            val numberRadius = houseArcRect.width() / 2f

            val numberX = centerX + numberRadius * cos(numberPositionAngleRadScreen).toFloat()
            val numberY = centerY + numberRadius * sin(numberPositionAngleRadScreen).toFloat()

            val textToDraw = houseNumber.toString()
            // A fresh copy per house, so the shared houseTextPaint is not modified.
            val textPaintForNumber = Paint(houseTextPaint).apply { textAlign = Paint.Align.CENTER }
            textPaintForNumber.getTextBounds(textToDraw, 0, textToDraw.length, textBounds)
            // Subtracting the bounds' vertical centre moves the baseline so the digits sit centred
            // on the band instead of above it.
            canvas.drawText(textToDraw, numberX, numberY - textBounds.exactCenterY(), textPaintForNumber)
        }
    }

    /**
     * Draws one straight line per cusp, from the inner house circle out to the inner zodiac
     * circle, using the same degree-to-screen mapping as the planets. Unlike the wedges, it does
     * not require exactly 12 cusps.
     */
    private fun drawRadialCuspLines(canvas: Canvas) {
        val cusps = dynamicChartData?.cusps
        if (cusps == null || cusps.isEmpty()) {
            Log.e("ZodiacWheelView", "CUSP DEBUG: SKIPPED. The dynamicChartData or cusps list is null or empty.")
            return
        }

        Log.d("ZodiacWheelView", "CUSP DEBUG: Drawing ${cusps.size} cusps with ascendant at $ascendantDegree")

        cusps.forEachIndexed { index, astroAngle ->
            // Convert astrological degree to screen angle - SAME formula as planets
            val screenAngleDegrees = normalizeAngle(180f - (astroAngle.toFloat() - ascendantDegree))
            val angleInRadians = Math.toRadians(screenAngleDegrees.toDouble()).toFloat()

            Log.d("ZodiacWheelView", "CUSP DEBUG: House ${index + 1} (Astro: ${astroAngle}°) -> Screen Angle: ${screenAngleDegrees}°")

            val startX = centerX + houseRingInnerRadius * cos(angleInRadians)
            val startY = centerY + houseRingInnerRadius * sin(angleInRadians)
            val stopX = centerX + innerZodiacRadius * cos(angleInRadians)
            val stopY = centerY + innerZodiacRadius * sin(angleInRadians)
            canvas.drawLine(startX, startY, stopX, stopY, radialLinePaint)
        }
    }

    /**
     * Tests whether a screen angle lies in the half-open range [start, end), walked clockwise from
     * start, including ranges that cross 0. Used for the sign ring, where each range is exactly 30
     * degrees.
     */
    private fun isAngleInSegment(
        targetAngleScreen: Float, // The screen angle of the touch point
        segmentStartAngleScreenCcw: Float, // The start (counter-clockwise) screen angle of the segment
        segmentEndAngleScreenCw: Float   // The end (clockwise) screen angle of the segment
    ): Boolean {
        val normalizedTarget = normalizeAngle(targetAngleScreen)
        val normalizedStart = normalizeAngle(segmentStartAngleScreenCcw)
        val normalizedEnd = normalizeAngle(segmentEndAngleScreenCw)

        // Half-open bounds mean a touch exactly on a boundary belongs only to the segment that
        // starts there.
        return if (normalizedStart <= normalizedEnd) {
            // Case: Segment does not cross the 0/360 degree line (e.g., start 30, end 100)
            normalizedTarget >= normalizedStart && normalizedTarget < normalizedEnd
        } else {
            // Case: Segment crosses the 0/360 degree line (e.g., start 330, end 30)
            normalizedTarget >= normalizedStart || normalizedTarget < normalizedEnd
        }
    }

    /**
     * Callback for taps inside the centre image.
     */
    interface OnCenterImageClickListener {
        fun onCenterImageClicked()
    }

    /**
     * Elements that can be popped. Being data classes, a repeat tap is recognised by equality with
     * activeAnimatedElement.
     */
    private sealed class AnimatingElement {
        data class PlanetElement(val planet: Planet) : AnimatingElement()
        /**
         * The index selects the 30-degree sign range; the name is carried for logging.
         */
        data class SignElement(val index: Int, val name: String) : AnimatingElement()
        /**
         * 1-based house number, so cusps[number - 1] is its starting cusp.
         */
        data class HouseElement(val number: Int) : AnimatingElement()
    }

    /**
     * Handles only ACTION_DOWN and consumes it; other actions go to the View default. The order is
     * centre image, then planets, then the sign ring, then the house ring, each tried only if
     * nothing earlier matched. A new hit pops that element, a repeat tap toggles it, and a tap
     * elsewhere closes what is open.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val touchX = event.x
            val touchY = event.y

            // --- Center Image Click Logic ---
            if (dimensionsInitialized && centerImageBitmap != null && centerMostCircleRadius > dpToPx(0.5f, context) && overallCenterElementScale > 0f) {
                // The hit box uses 90% of the disc diameter, so it is a little smaller than the
                // drawn image.
                val baseCenterDiameter = centerMostCircleRadius * overallCenterElementScale * 0.90f * 2f
                if (baseCenterDiameter > dpToPx(1f, context)) {
                    val imageWidth = centerImageBitmap!!.width.toFloat()
                    val imageHeight = centerImageBitmap!!.height.toFloat()
                    if (imageWidth > 0 && imageHeight > 0) {
                        // Same fit as in onDraw: the longer side matches the diameter.
                        val scaleToFit = min(baseCenterDiameter / imageWidth, baseCenterDiameter / imageHeight)
                        val scaledWidth = imageWidth * scaleToFit
                        val scaledHeight = imageHeight * scaleToFit
                        val imageDestRect = RectF(
                            centerX - scaledWidth / 2f,
                            centerY - scaledHeight / 2f,
                            centerX + scaledWidth / 2f,
                            centerY + scaledHeight / 2f
                        )
                        // A rectangle test on the scaled image bounds, so taps near the corners of
                        // the bitmap count as well.
                        if (imageDestRect.contains(touchX, touchY)) {
                            centerImageClickListener?.onCenterImageClicked()
                            // Also close any popped element if center image is clicked
                            if (activeAnimatedElement != null && animationProgress > 0f && !popAnimator.isRunning) {
                                // Closes a popped element only when its animation has settled; a
                                // running animation is left as is.
                                popAnimator.reverse()
                            }
                            // Returning here skips the planet and ring tests for this tap.
                            return true // Center image click consumed
                        }
                    }
                }
            }
            // --- End of Center Image Click Logic ---

            var clickedElement: AnimatingElement? = null

            // 1. Check for Planet Click
            if (dimensionsInitialized) {
                // The first planet in list order whose disc contains the tap wins, so when discs
                // overlap, later planets cannot be hit.
                for (planet in planets) {
                    val offset = planetVisualOffsets[planet.name] ?: 0f
                    // Includes the collision offset, so the hit point matches where
                    // drawSinglePlanet drew the disc rather than the true longitude.
                    val normalizedDegree = normalizeAngle(180f - (planet.angle - ascendantDegree) + offset)
                    val degreeAngleRad = Math.toRadians(normalizedDegree.toDouble()).toFloat()

                    val clampedPlanetDistance = planet.distance.coerceIn(0.6f, 0.9f)
                    // Same clamp and interpolation as drawSinglePlanet: at distance 0.8 in the
                    // earlier example, 181.7 + 222.1*0.8, about 359.3 px.
                    val planetDistancePx = houseRingOuterRadius + (innerZodiacRadius - houseRingOuterRadius) * clampedPlanetDistance

                    val px = centerX + planetDistancePx * cos(degreeAngleRad)
                    val py = centerY + planetDistancePx * sin(degreeAngleRad)
                    // Resting disc radius. The 1.3 factor below widens the target to 27.3 px for a
                    // size-1 planet at density 2.
                    val effectivePlanetClickRadius = (dpToPx(7f, context) * 1.5f * planet.size)

                    if (hypot((touchX - px).toDouble(), (touchY - py).toDouble()).toFloat() <= effectivePlanetClickRadius * 1.3f) {
                        clickedElement = AnimatingElement.PlanetElement(planet)
                        // Fires on every planet tap, including a tap that closes an already popped
                        // planet.
                        planetClickListener?.onPlanetClicked(planet.name,formData)
                        break
                    }
                }
            }

            // 2. If no planet click, calculate angle and check other segments
            val dx = touchX - centerX
            val dy = touchY - centerY
            val touchRadius = hypot(dx.toDouble(), dy.toDouble()).toFloat()
            // atan2 in view coordinates, where y grows downward, gives the same clockwise screen
            // angle that drawArc uses.
            val touchAngleRad = atan2(dy.toDouble(), dx.toDouble())
            // Converts atan2's -180..180 range to 0..360 so it compares with normalized segment
            // angles.
            val touchAngleDegrees = normalizeAngle(Math.toDegrees(touchAngleRad).toFloat())

            // 3. Check Zodiac Sign Ring
            if (clickedElement == null && dimensionsInitialized && touchRadius > innerZodiacRadius && touchRadius <= outerZodiacRadius) {
                // Signs are fixed 30-degree ranges from astrological 0, rotated by the ascendant.
                // The radius test above limits this check to the sign band.
                for (i in signs.indices) {
                    val segmentVisualStartAstroDegree = i * 30f
                    val segmentVisualEndAstroDegree = segmentVisualStartAstroDegree + 30f
                    // On screen a sign runs from the end of its astrological range to its start
                    val segmentStartScreenAngleCcw = normalizeAngle(180f - (segmentVisualEndAstroDegree - ascendantDegree))
                    // With ascendant 100, Aries (0..30) spans screen 250 to 280, so a tap at
                    // screen 260 selects it.
                    val segmentEndScreenAngleCw = normalizeAngle(180f - (segmentVisualStartAstroDegree - ascendantDegree))
                    if (isAngleInSegment(touchAngleDegrees, segmentStartScreenAngleCcw, segmentEndScreenAngleCw)) {
                        clickedElement = AnimatingElement.SignElement(i, signs[i])
                        Log.d("ZodiacWheelView", "Clicked Sign: ${signs[i]} (Index $i)")
                        break
                    }
                }
            }

            // 4. Check House Ring
            if (clickedElement == null && dimensionsInitialized && touchRadius > houseRingInnerRadius && touchRadius <= innerZodiacRadius) {
                dynamicChartData?.cusps?.let { cusps ->
                    if (cusps.isNotEmpty()) {
                        // Inverse of the drawing map 180 - (astro - ascendant): a tap at screen
                        // 150 with ascendant 100 becomes astrological 130.
                        val touchAstroAngle = normalizeAngle(180f - touchAngleDegrees + ascendantDegree)
                        
                        // Debug logging to understand the coordinates
                        Log.d("ZodiacWheelView", "Touch Debug: screenAngle=${touchAngleDegrees}°, astroAngle=${touchAstroAngle}°, ascendant=${ascendantDegree}°")
                        
                        for (houseIndex in 0 until cusps.size) {
                            val currentHouseNumber = houseIndex + 1
                            val startAstroCuspDegree = cusps[houseIndex].toFloat()
                            // Wraps to the first cusp for the last house.
                            val endAstroCuspDegree = cusps[(houseIndex + 1) % cusps.size].toFloat()

                            // Debug each house range
                            Log.d("ZodiacWheelView", "Checking House $currentHouseNumber: ${startAstroCuspDegree}° to ${endAstroCuspDegree}°")

                            // Direct astrological comparison - no conversion needed
                            val isInRange = isAngleInAstrologicalRange(
                                touchAstroAngle,
                                startAstroCuspDegree,
                                endAstroCuspDegree
                            )

                            // Ranges are closed at both ends, so a tap exactly on a cusp matches
                            // the earlier house in loop order.
                            if (isInRange) {
                                clickedElement = AnimatingElement.HouseElement(currentHouseNumber)
                                Log.d("ZodiacWheelView", "✓ Clicked House: $currentHouseNumber")
                                break
                            }
                        }
                    } else {
                        Log.w("ZodiacWheelView", "House detection skipped: No cusp data available")
                    }
                } ?: run {
                    Log.w("ZodiacWheelView", "House detection skipped: No cusp data available")
                }
            }


            // Handle selection and animation
            if (clickedElement != null) {
                // Data-class equality decides whether this is the element that is already active.
                if (activeAnimatedElement == clickedElement) {
                    // Clicked the same element that is active
                    if (popAnimator.isRunning) {
                        // A running animation is turned around from its current value, so a second
                        // tap during the pop closes it.
                        popAnimator.reverse()
                    } else if (animationProgress == 1f) { // If fully popped up, make it pop down
                        // Fully open, so play back to 0. Because of the overshoot, progress is
                        // exactly 1 only after the animation has ended.
                        popAnimator.reverse()
                    } else { // Otherwise pop it up from the current state
                        // Closed or stopped part way: start() replays the pop from 0.
                        popAnimator.start()
                    }


                } else {
                    // Clicked a new element: restart the animation for it.

                    activeAnimatedElement = clickedElement

                    // Cancelling stops the old run before the new element's pop; progress is
                    // zeroed so the new element doesn't inherit the old value.
                    if (popAnimator.isRunning) {
                        popAnimator.cancel()
                    }
                    animationProgress = 0f
                    popAnimator.start()

                }
            } else {
                // Clicked on blank space: something that isn't a planet, sign, or house.
                // Close the popped element if one is showing and no animation is running.
                if (activeAnimatedElement != null && animationProgress > 0f) {
                    // Only a settled pop is closed; a blank tap during an animation does nothing.
                    if (!popAnimator.isRunning) {
                            popAnimator.reverse()
                    }
                }
             }
            return true // Consume the event
        }
        return super.onTouchEvent(event)
    }

    /**
     * Paints the twelve fixed 30-degree sign segments of the outer band, rotated by the ascendant,
     * and writes each name along a curved path inside its segment. Signs don't use the cusps, but
     * nothing is drawn until cusp data is present. The active sign is drawn on a larger radius
     * with a thicker stroke and a shadow, and its name grows, moves outward and turns yellow.
     */
    private fun drawOuterZodiacSegmentsAndText(canvas: Canvas) {
        val cusps = dynamicChartData?.cusps
        if (cusps == null || cusps.isEmpty()) {
            Log.e("ZodiacWheelView", "ZODIAC DEBUG: SKIPPED. No cusp data available.")
            return
        }

        Log.d("ZodiacWheelView", "ZODIAC DEBUG: Ascendant at ${ascendantDegree}°")

        // A copy of the band paint, so the shared zodiacSegmentPaint keeps no shader.
        val gradientPaint = Paint(zodiacSegmentPaint).apply {
            shader = SweepGradient(zodiacArcRect.centerX(), zodiacArcRect.centerY(),
                intArrayOf(colorZodiacDark, colorZodiacLight, colorZodiacDark),
                floatArrayOf(0f, 0.5f, 1f))
        }

        val textPaint = Paint(zodiacTextPaint).apply { textAlign = Paint.Align.CENTER }

        // Base paint for the sign text on the path
        val basePathTextPaint = Paint(textPaint)

        // The text path starts 10% of the band thickness outside the band's mid radius; the bias
        // below then pulls it back in.
        val emitterRadius =
            zodiacArcRadius + (zodiacSegmentThickness * 0.1f) // Radius where path is drawn

        for (i in signs.indices) { // 12 signs
            val signName = signs[i]
            val startAstroAngle = i * 30f
            val endAstroAngle = startAstroAngle + 30f
            // With ascendant 100, Aries starts at screen 280 and ends at 250. The arcs below sweep
            // -30 from the start, which is counter-clockwise on screen.
            val screenStartAngle = normalizeAngle(180f - (startAstroAngle - ascendantDegree))
            val screenEndAngle = normalizeAngle(180f - (endAstroAngle - ascendantDegree))

            Log.d(
                "ZodiacWheelView",
                "ZODIAC DEBUG: Sign $signName (Astro: ${startAstroAngle}°–${endAstroAngle}°) -> Screen: ${screenStartAngle}° to ${screenEndAngle}°"
            )

            val isCurrentSignCurrentlyAnimated = activeAnimatedElement.let { it is AnimatingElement.SignElement && it.index == i && animationProgress > 0f }
            val segmentRect = RectF(zodiacArcRect)
            var currentSegmentDrawStrokeWidth = zodiacSegmentPaint.strokeWidth
            var currentPaintToUseForSegment : Paint
            if (isCurrentSignCurrentlyAnimated) {
                // At full progress the rect grows by 6dp on each side, moving the arc outward, and
                // the stroke thickens by half that amount.
                val segmentStrokeBoost = dpToPx(6f, context) * animationProgress
                segmentRect.inset(-segmentStrokeBoost, -segmentStrokeBoost)
                currentSegmentDrawStrokeWidth += segmentStrokeBoost / 2
                val shadowRadius = 15f * animationProgress
                val shadowDx = dpToPx(3f, context) * animationProgress
                // Shadow blur, offset and opacity all scale with progress, so the shadow fades in
                // with the pop.
                shadowPaint.setShadowLayer(shadowRadius, shadowDx, dpToPx(3f, context) * animationProgress, Color.argb((120 * animationProgress).toInt(), 0, 0, 0))
                // A copy made after setShadowLayer carries the shadow into the stroke paint; the
                // shared paint's layer is cleared right after.
                val shadowStrokePaint = Paint(shadowPaint).apply { style = Paint.Style.STROKE; strokeWidth = currentSegmentDrawStrokeWidth; }
                // The shadow arc goes first, so the gradient arc drawn next covers all of it
                // except the offset shadow.
                canvas.drawArc(segmentRect, screenStartAngle, -30f, false, shadowStrokePaint)
                shadowPaint.clearShadowLayer()
                currentPaintToUseForSegment = Paint(gradientPaint)
            } else {
                currentPaintToUseForSegment = gradientPaint
            }
            // Sets this segment's width on whichever paint is used. Because the animated sign
            // draws with a copy, its thicker stroke does not carry over to later segments.
            currentPaintToUseForSegment.strokeWidth = currentSegmentDrawStrokeWidth // Apply correct stroke width
            canvas.drawArc(segmentRect, screenStartAngle, -30f, false, currentPaintToUseForSegment)

            // --- Text Drawing Logic ---
             val charHorizontalOffsetFromSegmentStart = 15f
            // Angle of the segment's middle, 15 degrees back from its start: 265 for Aries in the
            // example.
            val middleCharScreenAngle =
                normalizeAngle(screenStartAngle - charHorizontalOffsetFromSegmentStart)

            // Angles between 180 and 360 lie above the centre on the y-down canvas. That half gets
            // a smaller inward bias and a path that runs the other way.
            val isOnBottomHalf = middleCharScreenAngle > 180 && middleCharScreenAngle < 360
            val textVerticalBiasFactor: Float
            if (isOnBottomHalf) {
                textVerticalBiasFactor = zodiacSegmentThickness * 0.10f
            } else { // isOnTopHalf
                textVerticalBiasFactor = zodiacSegmentThickness * 0.15f
            }
            // Pulls the path in by 10% or 15% of the band thickness, depending on the half.
            var currentPathRadius = emitterRadius - textVerticalBiasFactor
            var animatedTextSize = basePathTextPaint.textSize
            var animatedMainTextColor = basePathTextPaint.color



            if (isCurrentSignCurrentlyAnimated) {

                // At full progress the text is 15% larger and its path lies 3dp further out.
                animatedTextSize = basePathTextPaint.textSize * (1f + (0.15f * animationProgress))
                currentPathRadius += dpToPx(3f, context) * animationProgress
                animatedMainTextColor = Color.YELLOW
            }

            val textRectStroke = RectF(
                centerX - currentPathRadius,
                centerY - currentPathRadius,
                centerX + currentPathRadius,
                centerY + currentPathRadius
            )
            // Text follows the path direction. For the 180..360 half the arc runs clockwise from
            // the segment's end, so text along the top reads left to right. Elsewhere it runs
            // counter-clockwise from the start, so text along the bottom also reads left to right.
            val textPathForChar = Path().apply {
                if (isOnBottomHalf) {
                    // Reversed direction so the text reads upright on the bottom half
                    addArc(
                        textRectStroke,
                        screenEndAngle,
                        30f
                    )
                } else {
                    addArc(
                        textRectStroke,
                        screenStartAngle,
                        -30f
                    )
                }
            }

            // A fixed nudge along the path of 1% of the 30-degree arc length, about 2.3 px at a
            // 440 px radius.
            val horizontalPixelOffsetToCentralize = currentPathRadius * Math.toRadians(30.0).toFloat() * 0.01f

            // Negated half of ascent plus descent shifts the baseline so the glyphs sit centred on
            // the path. It is measured with the resting text size.
            val charVisualBasedBaselineShift = -(basePathTextPaint.ascent() + basePathTextPaint.descent()) / 2f
            // Shadows the outer paint of the same name, adding the animated size and colour. The
            // shift above was measured before this copy exists.
            val basePathTextPaint  = Paint(textPaint).apply {
                textSize = animatedTextSize
                color = animatedMainTextColor
            }
            // With centre alignment the name is centred along the 30-degree path, then moved by
            // the nudge.
            canvas.drawTextOnPath(
                signName,
                textPathForChar,
                horizontalPixelOffsetToCentralize,
                charVisualBasedBaselineShift,
                basePathTextPaint
            )
        }
    }





    /**
     * Public way to close a popped planet; does nothing unless a planet is active with more than
     * trivial progress. A running pop is cancelled and played back from its current value by a
     * one-off animator, which clears activeAnimatedElement at the end unless another element has
     * taken over. An idle pop is reversed with the main animator, which leaves the element set at
     * progress 0.
     */
    fun closeCurrentlyPoppedPlanet() {
        if (activeAnimatedElement is AnimatingElement.PlanetElement && animationProgress > 0.001f) {
            val activePlanetInfo = activeAnimatedElement as AnimatingElement.PlanetElement

            if (popAnimator.isRunning) {
                // Cancel the running animation and reverse from the current progress with a dedicated animator.
                popAnimator.cancel()

                val singleUseReverseAnimator = ValueAnimator.ofFloat(animationProgress, 0f).apply {
                    // Shorter for smaller progress but never under 150 ms: from 0.6 it lasts
                    // 350*0.6 = 210 ms, and from 0.2 it lasts 150 ms.
                    duration = (popAnimator.duration * animationProgress).toLong().coerceAtLeast(150L) // Calculate appropriate duration
                    interpolator = popAnimator.interpolator // Use same interpolator

                    // Writes animationProgress just as the main animator does, so the draw methods
                    // work the same whichever animator is running.
                    addUpdateListener { anim ->
                        animationProgress = anim.animatedValue as Float
                        invalidate()
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(anim: Animator) {
                            animationProgress = 0f
                            // Compares with the captured element, so an element selected in the
                            // meantime is not cleared.
                            if (activeAnimatedElement == activePlanetInfo) {
                                activeAnimatedElement = null
                            }
                            invalidate()
                        }
                    })
                }
                singleUseReverseAnimator.start()
            } else {
                // Animator is idle: just reverse the main animator.
                popAnimator.reverse()
            }
        }
    }

    /**
     * Astrological degree to canvas angle. The ascendant maps to 180 (left), and larger degrees
     * move counter-clockwise on screen. With ascendant 100, degree 130 maps to 150, below and left
     * of the centre.
     */
    private fun astroToScreenAngle(degree: Float): Float {
        return normalizeAngle(180f - (degree - ascendantDegree))
    }

    /**
     * Draws the active house as a translucent wedge spanning the house band and the planet area,
     * enlarged by up to 3% around the centre. It adds a blue shadow, edge highlights after 40%
     * progress, a redrawn gradient band and an enlarged gold number. Nothing is drawn unless a
     * house is active with positive progress and exactly 12 cusps exist.
     */
    private fun drawAnimatedHouseOverlay(canvas: Canvas, context: Context) {
        // Check if a house is active and animation is started
        val activeHouse = activeAnimatedElement as? AnimatingElement.HouseElement ?: return
        if (animationProgress <= 0f) {
            return // Exit if no house is active or animation hasn't started
        }

        val houseNumber = activeHouse.number
        val houseZeroBasedIndex = houseNumber - 1

        // Return if the house number is out of the valid range (1-12)
        if (houseZeroBasedIndex < 0 || houseZeroBasedIndex >= 12) {
            return
        }

        // Get cusp data from the chart
        val cusps = dynamicChartData?.cusps
        if (cusps == null || cusps.size != 12) {
            return
        }

        // Astrological angles for the cusps
        val startCuspAstroDegrees = cusps[houseZeroBasedIndex].toFloat()
        // The house number modulo 12 is the next cusp's index, wrapping house 12 back to the first
        // cusp.
        val endCuspAstroDegrees = cusps[(houseNumber) % 12].toFloat()

        // Convert to screen angle for drawing
        val houseStartAngleScreen = astroToScreenAngle(startCuspAstroDegrees)

        // Calculate the angular span of the house
        val houseSpanAngleScreen = calculateAngularDifference(
            startCuspAstroDegrees,
            endCuspAstroDegrees
        )
        // The span is measured in astrological degrees and negated because screen angles run the
        // other way. Cusps 100 and 130 with ascendant 100 give span 30, start 180, sweep -30 and
        // end 150.
        val houseSweepAngleForDrawing = -houseSpanAngleScreen
        val houseEndAngleScreen = normalizeAngle(houseStartAngleScreen + houseSweepAngleForDrawing)

// Use animationProgress to smoothly scale the piece from 1.0 to 1.03.
        val scaleFactor = 1f + (animationProgress * 0.03f) // Scales from 100% to 103%

        // Outline: outer arc on the inner zodiac circle from start to end, a line in to the inner
        // house circle, back along that circle, then closed.
        val localCombinedPath = Path()
        localCombinedPath.apply {
            moveTo(
                centerX + innerZodiacRadius * cos(Math.toRadians(houseStartAngleScreen.toDouble())).toFloat(),
                centerY + innerZodiacRadius * sin(Math.toRadians(houseStartAngleScreen.toDouble())).toFloat()
            )
            arcTo(
                centerX - innerZodiacRadius, centerY - innerZodiacRadius,
                centerX + innerZodiacRadius, centerY + innerZodiacRadius,
                houseStartAngleScreen, houseSweepAngleForDrawing, false
            )
            lineTo(
                centerX + houseRingInnerRadius * cos(Math.toRadians(houseEndAngleScreen.toDouble())).toFloat(),
                centerY + houseRingInnerRadius * sin(Math.toRadians(houseEndAngleScreen.toDouble())).toFloat()
            )
            arcTo(
                centerX - houseRingInnerRadius, centerY - houseRingInnerRadius,
                centerX + houseRingInnerRadius, centerY + houseRingInnerRadius,
                houseEndAngleScreen, -houseSweepAngleForDrawing, false
            )
            close()
        }

// --- Apply the Scale Transformation Matrix ---
        val scaledPath = Path()
        val scaleMatrix = Matrix()
        // Scaling about the wheel centre makes the wedge grow outward in place instead of shifting
        // it; the factor runs from 1 to 1.03 with progress.
        scaleMatrix.setScale(scaleFactor, scaleFactor, centerX, centerY) // Scale around the chart's center
        localCombinedPath.transform(scaleMatrix, scaledPath) // Apply the scale to the original path, store result in scaledPath



// 1. Translucent, whitish fill
        houseWedgeOverlayPaint.apply {
            style = Paint.Style.FILL
            // Fill alpha grows with progress and reaches 200 when fully open.
            color = Color.argb((200 * animationProgress).toInt(), 250, 250, 255) // Semi-transparent off-white
        }

// 2. Add a soft blue drop shadow for elevation and depth
        val shadowColor = Color.argb((100 * animationProgress).toInt(), 0, 0, 220)
        val shadowRadius = 15f * animationProgress
        val shadowOffsetX = dpToPx(0.5f, context) * animationProgress  // Let fade in
        val shadowOffsetY = dpToPx(1.5f, context) * animationProgress // Let fade in

        // The shadow layer on the fill paint draws the blurred shadow together with the wedge. It
        // is cleared right after, so later uses of this paint draw no shadow.
        houseWedgeOverlayPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor)

// 3. Draw the main wedge of the animated house
        canvas.drawPath(scaledPath, houseWedgeOverlayPaint)

// 4. Clear the shadow layer for subsequent drawings like the text
        houseWedgeOverlayPaint.clearShadowLayer()


// Start adding edge highlights when animation is well underway
        if (animationProgress > 0.4f) {
            // Highlights appear only past 40% progress, with alpha following progress up to 180
            // when fully open.
            houseEdgeHighlightPaint.alpha = (180 * animationProgress).toInt() // Fade in highlight
            // Divided by the scale factor: 3 px / 1.03, about 2.9 px, at density 2 when fully
            // open.
            houseEdgeHighlightPaint.strokeWidth = dpToPx(1.5f, context) / scaleFactor

            // Create paths for the lines, transform them, then draw.
            // This keeps the scaling effect.
            val highlightPathLeft = Path()
            // Each edge runs along one cusp from the inner house circle to the inner zodiac circle
            // and gets the same scale as the wedge.
            highlightPathLeft.moveTo(
                centerX + houseRingInnerRadius * cos(Math.toRadians(houseStartAngleScreen.toDouble())).toFloat(),
                centerY + houseRingInnerRadius * sin(Math.toRadians(houseStartAngleScreen.toDouble())).toFloat()
            )
            highlightPathLeft.lineTo(
                centerX + innerZodiacRadius * cos(Math.toRadians(houseStartAngleScreen.toDouble())).toFloat(),
                centerY + innerZodiacRadius * sin(Math.toRadians(houseStartAngleScreen.toDouble())).toFloat()
            )

            val highlightPathRight = Path()
            highlightPathRight.moveTo(
                centerX + houseRingInnerRadius * cos(Math.toRadians(houseEndAngleScreen.toDouble())).toFloat(),
                centerY + houseRingInnerRadius * sin(Math.toRadians(houseEndAngleScreen.toDouble())).toFloat()
            )
            highlightPathRight.lineTo(
                centerX + innerZodiacRadius * cos(Math.toRadians(houseEndAngleScreen.toDouble())).toFloat(),
                centerY + innerZodiacRadius * sin(Math.toRadians(houseEndAngleScreen.toDouble())).toFloat()
            )

            val scaledHighlightPathLeft = Path()
            highlightPathLeft.transform(scaleMatrix, scaledHighlightPathLeft)

            val scaledHighlightPathRight = Path()
            highlightPathRight.transform(scaleMatrix, scaledHighlightPathRight)

            canvas.drawPath(scaledHighlightPathLeft, houseEdgeHighlightPaint)
            canvas.drawPath(scaledHighlightPathRight, houseEdgeHighlightPaint)
        }


        // The band is redrawn over the popped wedge, so the house ring stays visible through the
        // white fill.
        val gradientPaint = Paint(houseSegmentPaint).apply {
            shader = SweepGradient(
                centerX, centerY,
                intArrayOf(colorHouseDark, colorHouseLight, colorHouseDark),
                floatArrayOf(0f, 0.5f, 1f)
            )
            strokeWidth = houseSegmentPaint.strokeWidth // Keep the original border thickness
        }
        // houseArcRect is not scaled, so the band stays at its resting position while the wedge
        // grows.
        canvas.drawArc(houseArcRect, houseStartAngleScreen, houseSweepAngleForDrawing, false, gradientPaint)

        // Precompute for text
        val textDetectiongl = Rect()
        // Middle of the house in astrological degrees, then mapped: 100 + 15 = 115 gives screen
        // 165 in the example.
        val middleScreenAngle = astroToScreenAngle(normalizeAngle(startCuspAstroDegrees + houseSpanAngleScreen / 2f))
        val middleRadian = Math.toRadians(middleScreenAngle.toDouble())
        val numberRadius = houseArcRect.width() / 2f

        val posXToDraw = centerX + numberRadius * cos(middleRadian).toFloat()
        val posYToDraw = centerY + numberRadius * sin(middleRadian).toFloat()


        val text = houseNumber.toString()

// Text size animation
        val baseTextSize = dpToPx(10f, context)
        val minTextSize = dpToPx(7f, context)
        val scaleFactorTextSIze = 0.45f
        // 10dp grows by up to 45% with progress: at density 2, 20 px becomes 29 px when fully
        // open. The result is never below 7dp.
        val animatedTextSize = (baseTextSize * (1f + (animationProgress * scaleFactorTextSIze))).coerceAtLeast(minTextSize)
        val textColor = Color.rgb(255, 210, 80)

        // A bold typeface derived from the band's typeface for the popped number.
        val textTypeface = Typeface.create(houseTextPaint.typeface, Typeface.BOLD)

        val textPaint = Paint(houseTextPaint).apply {
            color = textColor
            textSize = animatedTextSize
            this.typeface = textTypeface
            textAlign = Paint.Align.CENTER
        }
        textPaint.getTextBounds(text, 0, text.length, textDetectiongl)

        // Same centring as the resting numbers: the vertical centre of the text bounds is
        // subtracted from the baseline.
        val verticalBaselineAdjustment = -textDetectiongl.exactCenterY()

        canvas.drawText(
            text,
            posXToDraw,
            posYToDraw + verticalBaselineAdjustment,
            textPaint)



        // String.format uses the default locale, so these labels may show a comma as the decimal
        // separator. They are used only in the log line below.
        val startLabel = String.format("%.2f", startCuspAstroDegrees)
        val endLabel = String.format("%.2f", endCuspAstroDegrees)
        val ascLabel = String.format("%.2f", ascendantDegree)
        val startAngleScreenLabel = String.format("%.2f", houseStartAngleScreen)
        val sweepLabel = String.format("%.2f", houseSweepAngleForDrawing)

        Log.d("HouseAnimation",
            "Active House $houseNumber: " +
                    "Cusps: ${startLabel}°-${endLabel}° | " +
                    "Ascendant: ${ascLabel}° | Screen Start: ${startAngleScreenLabel}°, " +
                    "Sweep: ${sweepLabel}°")


}


    /**
     * Tests whether an astrological degree lies between two cusps going upward from start, both
     * ends included. A start above the end means the range crosses 0, as with cusps 330 and 20.
     */
    private fun isAngleInAstrologicalRange(
        touchAngle: Float,
        startDegree: Float,
        endDegree: Float
    ): Boolean {
        val normalizedTouch = normalizeAngle(touchAngle)
        val normalizedStart = normalizeAngle(startDegree)
        val normalizedEnd = normalizeAngle(endDegree)

        return when {
            // Normal case: Start is less than end (e.g., 45° to 90°)
            normalizedStart <= normalizedEnd -> {
                normalizedTouch >= normalizedStart && normalizedTouch <= normalizedEnd
            }
            // Wrap-around case: Start is greater than end (e.g., 330° to 90° crosses 0°)
            else -> {
                normalizedTouch >= normalizedStart || normalizedTouch <= normalizedEnd
            }
        }
    }

    /**
     * Degrees from one cusp forward to the next: 350 to 20 gives -330 + 360 = 30, and equal cusps
     * give 0.
     */
    private fun calculateAngularDifference(from: Float, to: Float): Float {
        var diff = to - from
        if (diff < 0) diff += 360f
        if (diff > 360f) diff -= 360f
        return diff
    }

    /**
     * Draws every planet except the active one, then the active one last, so its enlarged disc,
     * glow and pointer line sit on top. The active planet is matched by name.
     */
    private fun drawPlanets(canvas: Canvas, context: Context) {
        if (planets.isEmpty() || !dimensionsInitialized) {
            return
        }

        var activePlanetInfo: Planet? = null
        if (activeAnimatedElement is AnimatingElement.PlanetElement) {
            activePlanetInfo = (activeAnimatedElement as AnimatingElement.PlanetElement).planet
        }

        // Pass all necessary parameters explicitly
        planets.forEach { planet ->
            if (planet.name != activePlanetInfo?.name) {
                // Resting planets are drawn with isActive false and progress 0, so none of the
                // animated styling applies.
                drawSinglePlanet(
                    canvas, context, planet, /* isActive */ false, /* progress */ 0f,
                    centerX, centerY, houseRingOuterRadius, innerZodiacRadius,
                    planetRadialPositionFactor, lineColor
                )
            }
        }

        if (activePlanetInfo != null) {
            // Draw the active planet (isActive = true) with its animation progress
            drawSinglePlanet(
                canvas, context, activePlanetInfo, /* isActive */ true, animationProgress,
                centerX, centerY, houseRingOuterRadius, innerZodiacRadius,
                planetRadialPositionFactor, lineColor
            )
        }
    }

    /**
     * Draws one planet. A pointer line runs from the displaced disc to the planet's true longitude
     * on the inner zodiac circle. Then, in a translated and scaled canvas, it draws an optional
     * glow and yellow outline, the gradient disc and its symbol. When active with progress above
     * 0.001, the disc grows by up to 55% and lifts by 6dp, gains a glow and an outline, and the
     * pointer line turns dashed in color2.
     */
    private fun drawSinglePlanet(canvas: Canvas, context: Context, planet: Planet, isThisPlanetTheActiveOne: Boolean, currentProgressForThisPlanet: Float, centerX: Float, centerY: Float, houseRingOuterRadius: Float, innerZodiacRadius: Float, planetRadialPositionFactor: Float, lineColor: Int) {
        // True screen angle without the collision offset; it places the outer end of the pointer
        // line.
        val screenOrientationDegree = normalizeAngle(180f - (planet.angle - ascendantDegree))
        val screenOrientationRadians = Math.toRadians(screenOrientationDegree.toDouble()).toFloat()

        val visualDegreeOffset = planetVisualOffsets[planet.name] ?: 0f
        // Displaced angle for the disc. The offset is in screen degrees, so it is added after the
        // mapping.
        val finalVisualDegree = normalizeAngle(screenOrientationDegree + visualDegreeOffset)
        val finalVisualRadians = Math.toRadians(finalVisualDegree.toDouble()).toFloat()

        // Pointer line end on the inner zodiac circle, at the planet's true position
        val zodiacMidPointX = centerX + innerZodiacRadius * cos(screenOrientationRadians)
        val zodiacMidPointY = centerY + innerZodiacRadius * sin(screenOrientationRadians)

        // Same radius as in the hit test and the collision estimate: with distance 0.8 it lies 80%
        // of the way from the house ring to the inner zodiac circle.
        val houseMidRadius = houseRingOuterRadius + (innerZodiacRadius - houseRingOuterRadius) * 
            planet.distance.coerceIn(0.6f, 0.9f) // Use planet-specific distance
        val houseMidPointX = centerX + houseMidRadius * cos(finalVisualRadians)
        val houseMidPointY = centerY + houseMidRadius * sin(finalVisualRadians)

        // --- Base Parameters for Planet's DEFAULT (Resting) State ---
        val basePlanetDrawRadiusPx = dpToPx(7f, context) * 1.5f * planet.size
        // Resting disc radius is 7dp*1.5*size, 21 px at density 2. Pointer lines are 0.75dp but
        // never thinner than 1 px.
        val basePointerLineStrokeWidthPx = (dpToPx(0.75f, context)).coerceAtLeast(1f)

        // Variables that will be used, initialized with their DEFAULT (non-animated) state
        var currentOverallScaleFactor = 1.0f
        var currentLiftDy = 0f
        var currentGlowRadiusPx = 0f
        var currentGlowAlpha = 0
        var currentPointerLineStrokeWidthPx: Float = basePointerLineStrokeWidthPx
        var currentPointerLineEffect: PathEffect? = null
        var currentPointerLineAlpha = 200
        var currentOutlinePaintStrokeWidth = 0f
        var currentOutlinePaintAlpha = 0
        var currentLineColor = lineColor

        // --- If this planet IS THE ACTIVE ONE, calculate and apply ANIMATED styles ---
        if (isThisPlanetTheActiveOne && currentProgressForThisPlanet > 0.001f) {
            val effectProgress = currentProgressForThisPlanet // Shorthand
            // Scale is 1 + 0.55p, so 1.55 when fully open; at the same time the lift moves the
            // disc up by 6dp.
            currentOverallScaleFactor = 1.0f + (effectProgress * 0.55f)
            currentLiftDy = -dpToPx(6f, context) * effectProgress
            currentGlowRadiusPx = basePlanetDrawRadiusPx * (1.0f + effectProgress * 0.3f)
            currentGlowAlpha = (150 * effectProgress).toInt()
            // The outline is drawn inside the scaled canvas, so its width is divided by the scale
            // to keep 1.5dp + 2dp*p on screen. At p = 1 and density 2, 7 px becomes 4.52 local
            // units.
            currentOutlinePaintStrokeWidth = dpToPx(1.5f, context) + (dpToPx(2f, context) * effectProgress)
            if (currentOverallScaleFactor != 0f) {
                currentOutlinePaintStrokeWidth /= currentOverallScaleFactor // Keep outline thickness relative
            }
            currentOutlinePaintAlpha = (220 * effectProgress).toInt()
            // The active planet's line is a fixed 1.25dp, again at least 1 px.
            currentPointerLineStrokeWidthPx = dpToPx(1.25f, context).coerceAtLeast(1f)
            currentLineColor = planet.color2
            currentPointerLineAlpha = 255
            // Dashes (3dp on, 2dp off) appear only once progress passes 0.1.
            if (effectProgress > 0.1f) {
                currentPointerLineEffect = DashPathEffect(
                    floatArrayOf(dpToPx(3f, context), dpToPx(2f, context)),
                    0f
                )
            }
        }
        // --- Pointer line from the planet to its true position on the zodiac ring ---
        val pointerPaint = Paint(planetPointerLinePaint).apply {
            this.strokeWidth = currentPointerLineStrokeWidthPx
            this.color = currentLineColor
            this.alpha = currentPointerLineAlpha
            this.pathEffect = currentPointerLineEffect
            this.isAntiAlias = true
        }
        // Drawn before canvas.save, so the line is neither scaled nor lifted; it starts at the
        // unlifted disc centre.
        canvas.drawLine(houseMidPointX, houseMidPointY, zodiacMidPointX, zodiacMidPointY, pointerPaint)

        // --- APPLY PLANET GEOMETRY (TRANSLATE & SCALE) ---
        canvas.save()
        // From here on the disc is drawn around (0, 0). A negative lift moves it up because y
        // grows downward.
        canvas.translate(houseMidPointX, houseMidPointY + currentLiftDy)
        // Scaling after the translate scales about the planet's own centre.
        canvas.scale(currentOverallScaleFactor, currentOverallScaleFactor, 0f, 0f) // Scale around new (0,0)

        // --- ORDER: GLOW -> OUTLINE -> PLANET FILL ---

        // Draw the RADIAL GLOW
        if (currentGlowAlpha > 0) {
            planetGlowPaint.apply {
                color = planet.color2
                alpha = currentGlowAlpha
                // Blur at 85% of the glow radius gives a soft halo. The filter is removed after
                // the circle because the paint is shared.
                maskFilter = BlurMaskFilter(0.85f * currentGlowRadiusPx, BlurMaskFilter.Blur.NORMAL)
            }
            canvas.drawCircle(0f, 0f, currentGlowRadiusPx, planetGlowPaint)
            planetGlowPaint.maskFilter = null // Clean up shared paint
        }

        // --- START: Planet Outline Drawing Logic ---
        if (currentOutlinePaintAlpha > 0) {
            planetOutlinePaint.apply {
                color = Color.YELLOW
                alpha = currentOutlinePaintAlpha
                style = Paint.Style.STROKE
                strokeWidth = currentOutlinePaintStrokeWidth
            }
            // Outline at the resting radius; the canvas scale makes it grow with the disc.
            canvas.drawCircle(0f, 0f, basePlanetDrawRadiusPx, planetOutlinePaint)
        }
        // --- END: Planet Outline Drawing Logic ---

        val gradient = RadialGradient(
            0f, 0f, basePlanetDrawRadiusPx,
            intArrayOf(planet.color2, planet.color),
            null,
            Shader.TileMode.CLAMP
        )
        // Gradient from color2 at the centre to color at the rim; CLAMP keeps the rim colour
        // beyond the radius.
        planetCirclePaint.shader = gradient

        // Draw the planet's circle with the gradient
        planetCirclePaint.style = Paint.Style.FILL // Ensure it's set to FILL for the shader
        canvas.drawCircle(0f, 0f, basePlanetDrawRadiusPx, planetCirclePaint)

        // IMPORTANT: Clean up the shader from planetCirclePaint for next use.
        planetCirclePaint.shader = null


        val symbolPath = astrologySymbols[planet.name]
        if (symbolPath != null) {
            // The symbol's longer side is 80% of the disc radius, 16.8 px for a 21 px disc at
            // density 2, before the canvas scale.
            val symbolSize = basePlanetDrawRadiusPx * 0.8f
            val symbolColor = planet.symbolColor
            // Centred at (0, 0) because the canvas is already translated to the planet.
            drawSvgPath(canvas, symbolPath, 0f, 0f, symbolSize, symbolColor)
         } else {
            // Fallback: draw a red circle if no symbol is available
            val fallbackPaint = Paint().apply {
                color = Color.RED
                style = Paint.Style.FILL
            }
            // A half-radius red dot is drawn when a name has no symbol entry.
            canvas.drawCircle(0f, 0f, basePlanetDrawRadiusPx * 0.5f, fallbackPaint)
            Log.w("ZodiacWheelView", "SVG Symbol not found for planet: ${planet.name}")
        }


        // Restores the translate and scale, so later planets and layers are unaffected.
        canvas.restore()
        Log.d("ZodiacWheelView", "Drawing ${planet.name}: Astro=${planet.angle}°, Screen=${finalVisualDegree}°, Radius=${houseMidRadius}, Center=(${houseMidPointX}, ${houseMidPointY})")
    }
    
    /**
     * Draw SVG symbol scaled to the given size and centered on the given point
     */
    private fun drawSvgPath(canvas: Canvas, svgPathData: String, centerX: Float, centerY: Float, size: Float, color: Int) {
        // Parses the string into a new Path on every call, then fits it to size and centres it on
        // the given point.
        val path = Path()
        try {
            // Even-odd filling makes inner closed subpaths cut holes in the shapes around them.
            path.fillType = Path.FillType.EVEN_ODD // Important for holes
            parseSvgPath(path, svgPathData)

            // Get bounds and calculate scale/translation
            val bounds = RectF()
            // Exact bounds of the parsed path in its own units, used to scale and centre it.
            path.computeBounds(bounds, true)

            // Calculate scale to fit the desired size
            val scale = size / max(bounds.width(), bounds.height()).coerceAtLeast(1f)

            // Center the symbol on the planet
            val matrix = Matrix()
            // The scale is size divided by the longer side, with the side floored at 1 so there is
            // no division by zero. A 100 x 150 path with size 16.8 scales by 0.112.
            matrix.setScale(scale, scale)
            
            // Calculate translation to center the scaled symbol
            val scaledWidth = bounds.width() * scale
            val scaledHeight = bounds.height() * scale
            // Subtracting the scaled left and top moves the scaled bounds to the origin before
            // centring. In the example the symbol spans 11.2 x 16.8, so bounds starting at the
            // origin are shifted by -5.6 and -8.4 around (0, 0).
            val translateX = centerX - scaledWidth / 2f - bounds.left * scale
            val translateY = centerY - scaledHeight / 2f - bounds.top * scale
            matrix.postTranslate(translateX, translateY)

            // The transform is applied to the path itself; the canvas matrix stays untouched.
            path.transform(matrix)

            // Draw the symbol (no background, just the symbol)
            planetSymbolPaint.color = color
            canvas.drawPath(path, planetSymbolPaint)

        } catch (e: Exception) {
            // Any parse or draw error is logged and the symbol skipped, leaving the disc without a
            // symbol.
            Log.e("ZodiacWheelView", "Error parsing SVG path for planet", e)
         }
    }

    /**
     * Parse SVG path data and convert to Android Path
     */
    private fun parseSvgPath(path: Path, svgPathData: String) {
        // Single-pass reader over the path string. A letter sets the current command, and numbers
        // that follow without a new letter repeat that command, as SVG allows. It handles M, L, H,
        // V, C, Z and A, the last as a straight line. It tracks the current point itself because
        // H, V and relative commands need it.
        val length = svgPathData.length
        var currentPosition = 0
        var currentX = 0f
        var currentY = 0f
        // A space means no command yet, so characters before the first letter fall to the else
        // branch and are skipped one at a time.
        var lastCommand = ' '
        val lastPoint = floatArrayOf(0f, 0f) // Start of the current subpath, restored by Z commands

        while (currentPosition < length) {
            // Skip whitespace
            while (currentPosition < length && svgPathData[currentPosition].isWhitespace()) {
                currentPosition++
            }

            if (currentPosition >= length) break

            val char = svgPathData[currentPosition]

            // Check if this is a command
            if (char in 'a'..'z' || char in 'A'..'Z') {
                lastCommand = char
                currentPosition++

                // Skip whitespace after command
                while (currentPosition < length && svgPathData[currentPosition].isWhitespace()) {
                    currentPosition++
                }
            }

            // Each branch reads its numbers with parseFloat and advances by skipToNext, which also
            // consumes the separator after each number.
            when (lastCommand) {
                'M', 'm' -> {
                    val isAbsolute = lastCommand == 'M'
                    val x = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val y = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)

                    if (isAbsolute) {
                        currentX = x
                        currentY = y
                        path.moveTo(currentX, currentY)
                    } else {
                        currentX += x
                        currentY += y
                        // Relative moves use rMoveTo, so the Path and currentX/currentY stay in
                        // step.
                        path.rMoveTo(x, y)
                    }
                    lastPoint[0] = currentX
                    lastPoint[1] = currentY
                    // After a move, further coordinate pairs without a letter are line-to
                    // commands, following the SVG rule.
                    lastCommand = if (isAbsolute) 'L' else 'l' // Subsequent coordinate pairs are implicit LineTo
                }
                'L', 'l' -> {
                    val isAbsolute = lastCommand == 'L'
                    val x = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val y = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)

                    if (isAbsolute) {
                        currentX = x
                        currentY = y
                        path.lineTo(currentX, currentY)
                    } else {
                        currentX += x
                        currentY += y
                        path.rLineTo(x, y)
                    }
                }
                'H', 'h' -> {
                    // H and V change one coordinate; the absolute forms use lineTo with the
                    // tracked value of the other one.
                    val isAbsolute = lastCommand == 'H'
                    val x = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)

                    if (isAbsolute) {
                        currentX = x
                        path.lineTo(currentX, currentY)
                    } else {
                        currentX += x
                        path.rLineTo(x, 0f)
                    }
                }
                'V', 'v' -> {
                    val isAbsolute = lastCommand == 'V'
                    val y = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)

                    if (isAbsolute) {
                        currentY = y
                        path.lineTo(currentX, currentY)
                    } else {
                        currentY += y
                        path.rLineTo(0f, y)
                    }
                }
                'C', 'c' -> {
                    // C reads six numbers: two control points, then the end point.
                    val isAbsolute = lastCommand == 'C'
                    val x1 = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val y1 = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val x2 = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val y2 = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val x = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val y = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)

                    // A relative curve's control points are offsets from its start point, which is
                    // what rCubicTo expects; only the end point updates the current position.
                    if (isAbsolute) {
                        currentX = x
                        currentY = y
                        path.cubicTo(x1, y1, x2, y2, currentX, currentY)
                    } else {
                        path.rCubicTo(x1, y1, x2, y2, x, y)
                        currentX += x
                        currentY += y
                    }
                }
                'Z', 'z' -> {
                    // Closing returns the current point to the subpath start saved by the last M.
                    path.close()
                    currentX = lastPoint[0] // Move to the start of the subpath
                    currentY = lastPoint[1]
                    // Steps over one non-letter character, such as a space, after Z.
                    if (currentPosition < length && svgPathData[currentPosition] !in 'a'..'z' && svgPathData[currentPosition] !in 'A'..'Z') currentPosition++
                }
                 'A', 'a' -> { // Arc
                    // All seven arc parameters are read so the position advances correctly, but
                    // only the end point is used.
                    val isAbsolute = lastCommand == 'A'
                    val rx = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val ry = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val xAxisRotation = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val largeArcFlag = parseFloat(svgPathData, currentPosition) // Actually boolean (0 or 1)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val sweepFlag = parseFloat(svgPathData, currentPosition) // Actually boolean (0 or 1)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val x = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)
                    val y = parseFloat(svgPathData, currentPosition)
                    currentPosition += skipToNext(svgPathData, currentPosition)

                    if (isAbsolute) {
                        currentX = x
                        currentY = y
                    } else {
                        currentX += x
                        currentY += y
                    }
                    // Arcs are approximated with a straight line to the end point.
                    path.lineTo(currentX, currentY)
                }
                else -> {
                    // Skip unknown commands or just move past the character
                    currentPosition++
                }
            }
        }
    }

    /**
     * Parse float from string starting at position
     */
    private fun parseFloat(data: String, start: Int): Float {
        // Reads an optional sign and then digits with at most one decimal point, starting at
        // start. A second point ends the number, so "0.5.5" reads as 0.5 and then .5.
        var end = start
        val length = data.length
        
        // Skip whitespace
        while (end < length && data[end].isWhitespace()) {
            end++
        }
        
        var sign = 1
        if (end < length && (data[end] == '-' || data[end] == '+')) {
            sign = if (data[end] == '-') -1 else 1 // Consume sign
            end++
        }

        val numberStart = end
        var decimalPointFound = false

        while (end < length && (data[end].isDigit() || (!decimalPointFound && data[end] == '.'))) {
            if (data[end] == '.') {
                decimalPointFound = true
            }
            end++
        }

        // No digits gives 0, which also covers a lone sign.
        if (numberStart == end) {
            return 0f 
        }

        val numberStr = data.substring(numberStart, end)
        // toFloat can still throw on a bare ".", which is then read as 0.
        return try {
            numberStr.toFloat() * sign
        } catch (e: Exception) {
             0f
        }
    }

    /**
     * Skip to next number/command in string
     */
    private fun skipToNext(data: String, start: Int): Int {
        // Returns the length of the number at start plus any trailing spaces and commas, using the
        // same sign, digit and single-point rules as parseFloat so the two stay in step. It skips
        // no leading whitespace; callers arrive already past whitespace from the previous skip or
        // the command handling.
        var end = start
        val length = data.length
        
        // Skip sign
        if (end < length && (data[end] == '-' || data[end] == '+')) {
            end++
        }

        var decimalPointFound = false
        // Skip number part (digits and at most one decimal point)
        while (end < length && (data[end].isDigit() || (!decimalPointFound && data[end] == '.'))) {
            if (data[end] == '.') {
                decimalPointFound = true
            }
            end++
        }
        
        // Skip whitespace and commas
        while (end < length && (data[end].isWhitespace() || data[end] == ',')) {
            end++
        }
        
        // At "85.928 36.248C" it returns 7, leaving the position on the 3.
        return end - start
    }

    /**
     * Maps any angle into [0, 360): -30 gives 330 and 725 gives 5. The added 360 is needed because
     * % keeps the sign of negative values.
     */
    private fun normalizeAngle(angle: Float): Float {
        return (angle % 360f + 360f) % 360f
    }

    // Signed shortest rotation from angle1 to angle2, in (-180, 180]
    private fun shortestAngleBetween(angle1: Float, angle2: Float): Float {
        // From 350 to 10: (10 - 350 + 360) % 360 = 20, returned as +20. From 10 to 350 the result
        // is 340, returned as -20. Inputs are expected in 0..360, as the collision pass supplies
        // them.
        val diff = (angle2 - angle1 + 360f) % 360f
        return if (diff > 180f) diff - 360f else diff
    }
}
