/*
 * Nests a birth-detail block two levels deep; its defaults apply only when the object is built in
 * Kotlin.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class AstroSettings(
    val astroApi: AstroApi
) {
    data class AstroApi(
        val birthDetail: BirthDetail
    ) {
        data class BirthDetail(
            val themeName: String? = null,
            val isStellium: Boolean = false
        )
    }
}
