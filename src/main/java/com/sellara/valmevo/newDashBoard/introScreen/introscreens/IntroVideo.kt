/*
 * Names the six intro videos; IntroVideoUrlMapper keys each language's URL map by these values.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

enum class IntroVideo {
    BirthChart,
    Synastry,
    AstroMap,
    MoonPhases,
    SolarReturn,
    DailyHoroscope
}
