/*
 * Builds the ordered list of intro pages for a language code. Each private builder pairs fixed
 * title, description and call-to-action string resources with a video URL that IntroVideoUrlMapper
 * resolves for that language, plus that page's overlay cards. pages calls all six builders in a
 * fixed order, so the list order follows the call order. Each call builds new IntroPage values and
 * repeats the URL lookups, so the caller passes the language once and receives pages that are
 * already localized.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import com.sellara.valmevo.R

/**
 * Intro pages with their localized video and overlay cards.
 */
object IntroContent {

    /**
     * This page builds its overlay cards with the OverlayCards constructor directly, whereas every
     * other page gets its cards from a helper function.
     */
    private fun birthChart(lang: String): IntroPage = IntroPage(
        titleRes = R.string.birth_chart_analysis,
        descriptionRes = R.string.access_an_in_depth_analysis_of_your_personality_strengths_and_life_path_with_our_comprehensive_birth_chart_report,
        ctaTextRes = R.string.birth_chart_intro_cta,
        videoUrl = IntroVideoUrlMapper.getUrl(IntroVideo.BirthChart, lang),
        overlayCards = OverlayCards()
    )

    /**
     * The relationship page uses the Synastry video and the synastry call-to-action, so changing
     * one of these means checking the other to keep them matched.
     */
    private fun relationship(lang: String): IntroPage = IntroPage(
        titleRes = R.string.your_relationship_insights,
        descriptionRes = R.string.explore_the_dynamics_of_your_relationships_with_a_detailed_synastry_report_understand_how_you_connect_with_others_on_a_deeper_level,
        ctaTextRes = R.string.synastry_intro_cta,
        videoUrl = IntroVideoUrlMapper.getUrl(IntroVideo.Synastry, lang),
        overlayCards = synastryOverlayCards()
    )

    private fun astroMap(lang: String): IntroPage = IntroPage(
        titleRes = R.string.explore_your_personal_astro_map,
        descriptionRes = R.string.discover_the_best_locations_for_success_love_and_well_being_based_on_your_stars,
        ctaTextRes = R.string.acg_intro_cta,
        videoUrl = IntroVideoUrlMapper.getUrl(IntroVideo.AstroMap, lang),
        overlayCards = acgOverlayCards()
    )

    private fun moonPhases(lang: String): IntroPage = IntroPage(
        titleRes = R.string.moon_phases_you,
        descriptionRes = R.string.stay_in_tune_with_the_moon_s_cycles_using_our_moon_phase_calendar_learn_how_each_phase_impacts_your_emotions_and_daily_activities,
        ctaTextRes = R.string.moon_intro_cta,
        videoUrl = IntroVideoUrlMapper.getUrl(IntroVideo.MoonPhases, lang),
        overlayCards = moonOverlayCards()
    )

    /**
     * The birthday forecast page is backed by the SolarReturn video and the solar-return
     * call-to-action text.
     */
    private fun birthdayForecast(lang: String): IntroPage = IntroPage(
        titleRes = R.string.your_birthday_forecast,
        descriptionRes = R.string.get_detailed_predictions_for_your_upcoming_year_understand_key_themes_and_insights_for_each_month_ahead,
        ctaTextRes = R.string.solar_return_intro_cta,
        videoUrl = IntroVideoUrlMapper.getUrl(IntroVideo.SolarReturn, lang),
        overlayCards = solarReturnOverlayCards()
    )

    private fun dailyHoroscope(lang: String): IntroPage = IntroPage(
        titleRes = R.string.daily_horoscopes_insights,
        descriptionRes = R.string.get_your_personalized_daily_horoscopes_with_practical_advice_for_your_day_clear_guidance_based_on_your_zodiac_sign,
        ctaTextRes = R.string.daily_horoscope_intro_cta,
        videoUrl = IntroVideoUrlMapper.getUrl(IntroVideo.DailyHoroscope, lang),
        overlayCards = dailyhoriscopeOverlayCards()
    )

    /**
     * The same languageCode goes to every builder, so all six pages resolve their videos in one
     * language; the list holds six entries in the order of the calls.
     */
    fun pages(languageCode: String): List<IntroPage> = listOf(
        birthChart(languageCode),
        relationship(languageCode),
        astroMap(languageCode),
        moonPhases(languageCode),
        birthdayForecast(languageCode),
        dailyHoroscope(languageCode)
    )
}
