/*
 * Resolves the URL of an intro video for the user's language. getUrl reduces a language code to
 * its primary part and looks it up in a fixed map from language to per-video URLs. When the
 * language or the video entry is missing, it falls back to the English set. The map is built once,
 * on first access to the object, and each language's entries come from videoUrls, so every
 * language map holds all six IntroVideo values. Nothing changes after that, so calls need no
 * particular order and always return a URL.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

object IntroVideoUrlMapper {
    /**
     * Fallback key used both when the language code is null or blank and when the normalized code
     * has no entry in urlsByLanguage.
     */
    private const val DEFAULT_LANGUAGE = "en"

    /**
     * Map from language to video URLs. Keys must be lowercase with no region part, because getUrl
     * lowercases and strips the region before the lookup, so a key such as "pt-BR" would never be
     * matched. Adding a language means adding one more videoUrls entry here.
     */
    private val urlsByLanguage: Map<String, Map<IntroVideo, String>> = mapOf(
        DEFAULT_LANGUAGE to videoUrls(
            birthChart = "https://media.example/app/intro-screen/birth_chart_screen.mp4",
            synastry = "https://media.example/app/intro-screen/synastry_screen.mp4",
            astroMap = "https://media.example/app/intro-screen/acg_screen.mp4",
            moonPhases = "https://media.example/app/intro-screen/mooncalendar_screen.mp4",
            solarReturn = "https://media.example/app/intro-screen/solareeturn_screen.mp4",
            dailyHoroscope = "https://media.example/app/intro-screen/dailyhoroscope_screen.mp4"
        ),
        "fr" to videoUrls(
            birthChart = "https://media.example/app/intro-screen/French/French_Birth_Chart.mp4",
            synastry = "https://media.example/app/intro-screen/French/French_Synastry.mp4",
            astroMap = "https://media.example/app/intro-screen/French/French_ACG.mp4",
            moonPhases = "https://media.example/app/intro-screen/French/French_Moon_Calendar.mp4",
            solarReturn = "https://media.example/app/intro-screen/French/French_Solar_return.mp4",
            dailyHoroscope = "https://media.example/app/intro-screen/French/French_Daily_Horoscope.mp4"
        ),
        "pt" to videoUrls(
            birthChart = "https://media.example/app/intro-screen/Portuguese/Portuguese_Birth_Chart.mp4",
            synastry = "https://media.example/app/intro-screen/Portuguese/Portu_Synastry.mp4",
            astroMap = "https://media.example/app/intro-screen/Portuguese/Portu_ACG.mp4",
            moonPhases = "https://media.example/app/intro-screen/Portuguese/portu_Moon_Calendar.mp4",
            solarReturn = "https://media.example/app/intro-screen/Portuguese/Portu_Solar_return.mp4",
            dailyHoroscope = "https://media.example/app/intro-screen/Portuguese/Portu_Daily_Horoscope.mp4"
        ),
        "ru" to videoUrls(
            birthChart = "https://media.example/app/intro-screen/Russian/Russian_Birth_Chart.mp4",
            synastry = "https://media.example/app/intro-screen/Russian/Russian_Synastry.mp4",
            astroMap = "https://media.example/app/intro-screen/Russian/Russian_ACG.mp4",
            moonPhases = "https://media.example/app/intro-screen/Russian/Russian_Moon_Calendar.mp4",
            solarReturn = "https://media.example/app/intro-screen/Russian/Russian_Solar_return.mp4",
            dailyHoroscope = "https://media.example/app/intro-screen/Russian/Russian_Daily_Horoscope.mp4"
        ),
        "de" to videoUrls(
            birthChart = "https://media.example/app/intro-screen/German/German_Birth_Chart.mp4",
            synastry = "https://media.example/app/intro-screen/German/German_Synastry.mp4",
            astroMap = "https://media.example/app/intro-screen/German/German_ACG.mp4",
            moonPhases = "https://media.example/app/intro-screen/German/German_Moon_Calendar.mp4",
            solarReturn = "https://media.example/app/intro-screen/German/German_Solar_return.mp4",
            dailyHoroscope = "https://media.example/app/intro-screen/German/German_Daily_Horoscope.mp4"
        ),
        "it" to videoUrls(
            birthChart = "https://media.example/app/intro-screen/Italian/Italian_Birth_Chart.mp4",
            synastry = "https://media.example/app/intro-screen/Italian/Italian_Synastry.mp4",
            astroMap = "https://media.example/app/intro-screen/Italian/Italian%20ACG.mp4",
            moonPhases = "https://media.example/app/intro-screen/Italian/italian_MoonCalendar.mp4",
            solarReturn = "https://media.example/app/intro-screen/Italian/Italian_Solar_return.mp4",
            dailyHoroscope = "https://media.example/app/intro-screen/Italian/Italian_DailyHoroscope.mp4"
        ),
        "es" to videoUrls(
            birthChart = "https://media.example/app/intro-screen/Spanish/Spanish_BirthChart.mp4",
            synastry = "https://media.example/app/intro-screen/Spanish/Spanish_Synastry.mp4",
            astroMap = "https://media.example/app/intro-screen/Spanish/Spanish_ACG.mp4",
            moonPhases = "https://media.example/app/intro-screen/Spanish/Spanish_MoonCalendar.mp4",
            solarReturn = "https://media.example/app/intro-screen/Spanish/Spanish_Solar_return.mp4",
            dailyHoroscope = "https://media.example/app/intro-screen/Spanish/Spanish_DailyHoroscope.mp4"
        )
    )

    /**
     * Returns the URL for video in languageCode's language, or the English URL otherwise. Example:
     * " PT_br " trims to "PT_br" and lowercases to "pt_br". It has no '-', so the first cut leaves
     * it unchanged, and the second cut at '_' gives "pt", which selects the Portuguese set. A code
     * such as "ja" has no entry and yields the English URL, and "-" cuts to blank and also means
     * English.
     */
    fun getUrl(video: IntroVideo, languageCode: String?): String {
        // Reduces codes such as "pt-BR" or "pt_BR" to "pt"; missing or blank codes mean English.
        val normalizedLanguage = languageCode
            ?.trim()
            ?.lowercase()
            ?.substringBefore('-')
            ?.substringBefore('_')
            ?.takeIf { it.isNotBlank() }
            ?: DEFAULT_LANGUAGE

        // The fallback uses getValue, which throws NoSuchElementException if the English set or
        // its entry is absent. This holds only while the DEFAULT_LANGUAGE entry stays in the map
        // and videoUrls covers every IntroVideo value.
        return urlsByLanguage[normalizedLanguage]?.get(video)
            ?: urlsByLanguage.getValue(DEFAULT_LANGUAGE).getValue(video)
    }

    /**
     * Builds one language's map with one required parameter per IntroVideo value, so a language
     * cannot be added with a video left out. A new enum value needs a new parameter and map entry
     * here too; otherwise the lookup in getUrl finds nothing and the getValue fallback throws.
     */
    private fun videoUrls(
        birthChart: String,
        synastry: String,
        astroMap: String,
        moonPhases: String,
        solarReturn: String,
        dailyHoroscope: String
    ): Map<IntroVideo, String> = mapOf(
        IntroVideo.BirthChart to birthChart,
        IntroVideo.Synastry to synastry,
        IntroVideo.AstroMap to astroMap,
        IntroVideo.MoonPhases to moonPhases,
        IntroVideo.SolarReturn to solarReturn,
        IntroVideo.DailyHoroscope to dailyHoroscope
    )
}
