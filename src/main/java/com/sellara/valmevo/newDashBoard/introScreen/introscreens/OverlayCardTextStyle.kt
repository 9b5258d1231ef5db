/*
 * Closed set of seven styles that an OverlayCardText can select.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

enum class OverlayCardTextStyle {
    BirthChart,
    AcgCareer,
    AcgLuck,
    AcgLove,
    AcgWealth,
    SolarReturn,
    DailyHoroscope,
}
