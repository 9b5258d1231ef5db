/*
 * Immutable value holding one dashboard entry's text, image, action and nested content, with no
 * logic beyond data-class equality and copying.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Every field defaults to null, so any may be omitted; image URL and button text each have two
 * separately named fields.
 */
data class Details(
    val title: String? = null,
    val header_cta_text: String? = null,
    val header: String? = null,
    val description: String? = null,
    val sub_description: String? = null,
    val sub_title: String? = null,
    val type: String? = null,
    val icon: String? = null,
    val moon_day: Int? = null,
    val on_tap: String? = null,
    val imageUrl: String? = null,
    val image_url: String? = null,
    val button_text: String? = null,
    val buttonText: String? = null,
    val names: List<String>? = null,
    val data: List<Data>? = null,
    val expanded_details: ExpandedDetails? = null,
    val sign: String? = null
)
