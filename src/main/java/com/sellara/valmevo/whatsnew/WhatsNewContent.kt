/*
 * Bundles release notes and short texts into one value.
 */
package com.sellara.valmevo.whatsnew

data class WhatsNewContent(
    val releases: List<ReleaseNote>,
    val shortTexts: List<String>
)
