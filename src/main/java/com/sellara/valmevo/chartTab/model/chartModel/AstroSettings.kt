/*
 * Nests birth-detail options whose theme name and stellium flag default to null and false.
 */
package com.sellara.valmevo.chartTab.model.chartModel

data class AstroSettings(val astroApi: AstroApi) {

    data class AstroApi(val birthDetail: BirthDetail) {
        data class BirthDetail(
            val themeName: String? = null,
            val isStellium: Boolean = false // Stellium enabled flag
        )
    }
}
