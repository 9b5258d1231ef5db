/*
 * Builds the lists of overlay cards shown over each intro video. Four private factories each fix
 * one placement corner together with its offset, rotation, float distance and animation durations.
 * The caller supplies only the image, content description, size and optional text. The public list
 * functions combine these presets per feature: OverlayCards and acgOverlayCards fill all four
 * corners, and the other four lists use two corners each. The file also holds private constants
 * that repeat the English video URLs from IntroVideoUrlMapper.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R

/**
 * Top-start preset: offset (-25, -78) dp, rotation 13, floatDistance 7, a 3100 ms duration and a
 * 1400 ms pulse. Every card built here shares these values, so changing one moves the top-start
 * card in every list that uses it (OverlayCards and acgOverlayCards).
 */
private fun topStartOverlayCard(
        @DrawableRes imageRes: Int,
        contentDescription: String,
        width: Dp,
        height: Dp,
        text: OverlayCardText? = null
): OverlayCard =
        OverlayCard(
                drawableRes = imageRes,
                contentDescription = contentDescription,
                placement = OverlayPlacement.TopStart,
                offsetX = (-25).dp,
                offsetY = (-78).dp,
                width = width,
                height = height,
                rotation = 13f,
                floatDistance = 7f,
                durationMillis = 3100,
                pulseDurationMillis = 1400,
                text = text,
        )

/**
 * Bottom-start preset: offset (-16, 108) dp and rotation -13, the same tilt as the top-start card
 * with the sign reversed. It also uses floatDistance 6, a 3400 ms duration and a 1700 ms pulse.
 * Every list in this file uses this preset, so edits here affect all six feature screens.
 */
private fun bottomStartOverlayCard(
        @DrawableRes imageRes: Int,
        contentDescription: String,
        width: Dp,
        height: Dp,
        text: OverlayCardText? = null
): OverlayCard =
        OverlayCard(
                drawableRes = imageRes,
                contentDescription = contentDescription,
                placement = OverlayPlacement.BottomStart,
                offsetX = (-16).dp,
                offsetY = 108.dp,
                width = width,
                height = height,
                rotation = -13f,
                floatDistance = 6f,
                durationMillis = 3400,
                pulseDurationMillis = 1700,
                text = text,
        )

/**
 * Top-end preset: offset (14, -120) dp, which sits higher than the top-start card's -78, with
 * rotation -8, floatDistance 8, a 3300 ms duration and a 1550 ms pulse. OverlayCards,
 * synastryOverlayCards, acgOverlayCards and moonOverlayCards use it.
 */
private fun topEndOverlayCard(
        @DrawableRes imageRes: Int,
        contentDescription: String,
        width: Dp,
        height: Dp,
        text: OverlayCardText? = null
): OverlayCard =
        OverlayCard(
                drawableRes = imageRes,
                contentDescription = contentDescription,
                placement = OverlayPlacement.TopEnd,
                offsetX = 14.dp,
                offsetY = (-120).dp,
                width = width,
                height = height,
                rotation = (-8f),
                floatDistance = 8f,
                durationMillis = 3300,
                pulseDurationMillis = 1550,
                text = text,
        )

/**
 * Bottom-end preset: offset (18, 108) dp, so its vertical offset matches the bottom-start card's
 * 108. It uses rotation 14, floatDistance 7, a 3600 ms duration and a 1850 ms pulse. Each corner's
 * duration and pulse differ from the other corners'. OverlayCards, acgOverlayCards,
 * solarReturnOverlayCards and dailyhoriscopeOverlayCards use it.
 */
private fun bottomEndOverlayCard(
        @DrawableRes imageRes: Int,
        contentDescription: String,
        width: Dp,
        height: Dp,
        text: OverlayCardText? = null
): OverlayCard =
        OverlayCard(
                drawableRes = imageRes,
                contentDescription = contentDescription,
                placement = OverlayPlacement.BottomEnd,
                offsetX = 18.dp,
                offsetY = 108.dp,
                width = width,
                height = height,
                rotation = 14f,
                floatDistance = 7f,
                durationMillis = 3600,
                pulseDurationMillis = 1850,
                text = text,
        )

/**
 * Four-corner set whose text uses the BirthChart style, with a title only and no subtitle. Only
 * the bottom-start card passes horizontalStartFraction (0.43), and only the bottom-end card passes
 * horizontalBiasNudgeDp (1.5); every other call leaves both at the OverlayCardText defaults, so
 * adjust them per card rather than per style.
 */
fun OverlayCards(): List<OverlayCard> =
        listOf(
                topStartOverlayCard(
                        imageRes = R.drawable.love_card,
                        contentDescription = "Love card",
                        width = 108.dp,
                        height = 68.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_romance_dates,
                                        style = OverlayCardTextStyle.BirthChart,
                                )
                ),
                bottomStartOverlayCard(
                        imageRes = R.drawable.care_card,
                        contentDescription = "Care card",
                        width = 114.dp,
                        height = 72.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_self_care_meditation,
                                        style = OverlayCardTextStyle.BirthChart,
                                        horizontalStartFraction = 0.43f,
                                )
                ),
                topEndOverlayCard(
                        imageRes = R.drawable.decision_card,
                        contentDescription = "Decision card",
                        width = 110.dp,
                        height = 70.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_big_decisions,
                                        style = OverlayCardTextStyle.BirthChart,
                                )
                ),
                bottomEndOverlayCard(
                        imageRes = R.drawable.money_card,
                        contentDescription = "Money card",
                        width = 114.dp,
                        height = 72.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_money_career,
                                        style = OverlayCardTextStyle.BirthChart,
                                        horizontalBiasNudgeDp = 1.5f,
                                )
                )
        )

/**
 * Two cards with no text, placed bottom-start and top-end. The bottom-start image is 134x92 dp,
 * larger than the 114x72 dp used for that corner in the four-corner sets.
 */
fun synastryOverlayCards(): List<OverlayCard> =
        listOf(
                bottomStartOverlayCard(
                        imageRes = R.drawable.arrow,
                        contentDescription = "Care card",
                        width = 134.dp,
                        height = 92.dp
                ),
                topEndOverlayCard(
                        imageRes = R.drawable.heart_msg,
                        contentDescription = "Decision card",
                        width = 110.dp,
                        height = 70.dp
                )
        )

/**
 * Four-corner set in which every card shares the title intro_card_location_for. Each corner pairs
 * its own subtitle with a matching style: love with AcgLove, luck with AcgLuck, career with
 * AcgCareer and wealth with AcgWealth. Card sizes are the same as in OverlayCards: 108x68, 114x72,
 * 110x70 and 114x72 dp.
 */
fun acgOverlayCards(): List<OverlayCard> =
        listOf(
                topStartOverlayCard(
                        imageRes = R.drawable.acg_love,
                        contentDescription = "Love card",
                        width = 108.dp,
                        height = 68.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_location_for,
                                        subtitleRes = R.string.intro_card_love,
                                        style = OverlayCardTextStyle.AcgLove,
                                )
                ),
                bottomStartOverlayCard(
                        imageRes = R.drawable.acg_luck,
                        contentDescription = "Care card",
                        width = 114.dp,
                        height = 72.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_location_for,
                                        subtitleRes = R.string.intro_card_luck,
                                        style = OverlayCardTextStyle.AcgLuck,
                                )
                ),
                topEndOverlayCard(
                        imageRes = R.drawable.acg_carrer,
                        contentDescription = "Decision card",
                        width = 110.dp,
                        height = 70.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_location_for,
                                        subtitleRes = R.string.intro_card_career,
                                        style = OverlayCardTextStyle.AcgCareer,
                                )
                ),
                bottomEndOverlayCard(
                        imageRes = R.drawable.acg_wealth,
                        contentDescription = "Money card",
                        width = 114.dp,
                        height = 72.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_location_for,
                                        subtitleRes = R.string.intro_card_wealth,
                                        style = OverlayCardTextStyle.AcgWealth,
                                )
                )
        )

/**
 * Two cards with no text, listed top-end first, then bottom-start. The bottom-start card uses the
 * same 134x92 dp size as in synastryOverlayCards.
 */
fun moonOverlayCards(): List<OverlayCard> =
        listOf(
                topEndOverlayCard(
                        imageRes = R.drawable.moon_intro,
                        contentDescription = "Moon card",
                        width = 110.dp,
                        height = 70.dp
                ),
                bottomStartOverlayCard(
                        imageRes = R.drawable.telescope,
                        contentDescription = "Telescope card",
                        width = 134.dp,
                        height = 92.dp
                )
        )

/**
 * Uses only the two bottom corners. The bottom-start card is image only. The bottom-end card is
 * 130x140 dp, taller than wide, and the only card in this list with text: a title and a subtitle
 * in the SolarReturn style.
 */
fun solarReturnOverlayCards(): List<OverlayCard> =
        listOf(
                bottomStartOverlayCard(
                        imageRes = R.drawable.solar_return_graph,
                        contentDescription = "Care card",
                        width = 114.dp,
                        height = 72.dp
                ),
                bottomEndOverlayCard(
                        imageRes = R.drawable.solar_return_card,
                        contentDescription = "Decision card",
                        width = 130.dp,
                        height = 140.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_year_theme,
                                        subtitleRes = R.string.intro_card_annual_focus,
                                        style = OverlayCardTextStyle.SolarReturn,
                                )
                )
        )

/**
 * Same corners and sizes as solarReturnOverlayCards, differing only in its drawables, its title
 * and subtitle strings and the DailyHoroscope text style.
 */
fun dailyhoriscopeOverlayCards(): List<OverlayCard> =
        listOf(
                bottomStartOverlayCard(
                        imageRes = R.drawable.daily_horoscope_icon,
                        contentDescription = "Care card",
                        width = 114.dp,
                        height = 72.dp
                ),
                bottomEndOverlayCard(
                        imageRes = R.drawable.daily_horoscope_card,
                        contentDescription = "Decision card",
                        width = 130.dp,
                        height = 140.dp,
                        text =
                                OverlayCardText(
                                        titleRes = R.string.intro_card_focus_on,
                                        subtitleRes = R.string.intro_card_todays_priority,
                                        style = OverlayCardTextStyle.DailyHoroscope,
                                )
                )
        )

/**
 * Same string as the English BirthChart URL in IntroVideoUrlMapper. This constant and the five
 * below are separate copies, so editing one does not change the mapper's value.
 */
private const val BIRTH_CHART_VIDEO_URL =
        "https://media.example/app/intro-screen/birth_chart_screen.mp4"

/**
 * Same string as the English Synastry URL in IntroVideoUrlMapper.
 */
private const val SYNASTRY_VIDEO_URL =
        "https://media.example/app/intro-screen/synastry_screen.mp4"

/**
 * Same string as the English AstroMap URL in IntroVideoUrlMapper.
 */
private const val ACG_VIDEO_URL =
        "https://media.example/app/intro-screen/acg_screen.mp4"

/**
 * Same string as the English MoonPhases URL in IntroVideoUrlMapper.
 */
private const val MOON_VIDEO_URL =
        "https://media.example/app/intro-screen/mooncalendar_screen.mp4"

/**
 * Same string as the English SolarReturn URL in IntroVideoUrlMapper.
 */
private const val SOLAR_RETURN_VIDEO_URL =
        "https://media.example/app/intro-screen/solareeturn_screen.mp4"

/**
 * Same string as the English DailyHoroscope URL in IntroVideoUrlMapper.
 */
private const val DAILY_HOROSCOPE_VIDEO_URL =
        "https://media.example/app/intro-screen/dailyhoroscope_screen.mp4"
