package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

/**
 * One side of a border_image_text_card page: an image with a title beside it and a text below.
 * Sizes and paddings are in dp, font sizes in sp; null leaves the screen's defaults.
 */
data class CardContent(
    val imageUrl: String? = null,
    val imageSize: ImageSize? = null,
    val imageBorderRadius: Int? = null,
    val title: String? = null,
    val titleColor: String? = null,
    val titleFontSize: Int? = null,
    val content: String? = null,
    val contentColor: String? = null,
    val contentFontSize: Int? = null,
    val lineSpacing: Float? = null,
    val leftPadding: Int? = null,
    val rightPadding: Int? = null,
    val topPadding: Int? = null,
    val bottomPadding: Int? = null,
    val borderWidth: Int? = null
)

/** The card image's size in dp; the screen draws it square from the width. */
data class ImageSize(val width: Int? = null)
