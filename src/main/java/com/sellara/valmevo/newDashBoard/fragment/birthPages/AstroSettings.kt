/*
 * Nested data classes wrap one birth detail inside astroApi.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages

data class AstroSettings(
    val astroApi: AstroApi
){
    data class AstroApi(
        val birthDetail: BirthDetail
    ){
        /**
         * With the defaults, BirthDetail() builds with a null themeName and isStellium false.
         */
        data class BirthDetail(
           val  themeName: String ?=null,
           val  isStellium : Boolean = false
        )
    }
}
