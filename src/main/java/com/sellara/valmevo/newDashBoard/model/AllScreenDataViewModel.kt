package com.sellara.valmevo.newDashBoard.model

/**
 * One birth-chart insight: the card (header, description, image, icon) and its detail page (title,
 * description, image, icon). The detail fields are read under their detail names too.
 */
data class AllScreenDataViewModel(
    val cardHeader: String = "",
    val cardDescription: String = "",
    val cardImage: String = "",
    val cardIcon: String = "",
    val title: String = "",
    val description: String = "",
    val image: String = "",
    val icon: String = ""
) {
    val cardImg: String get() = cardImage
    val detailHeadText: String get() = title
    val detailDesc: String get() = description
    val detailImgUrl: String get() = image
    val detailImgIconUrl: String get() = icon
}
