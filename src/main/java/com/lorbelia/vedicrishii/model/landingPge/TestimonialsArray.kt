/*
 * Holds one testimonial: its author, the author's initials, an icon and the text.
 */
package com.lorbelia.vedicrishii.model.landingPge

data class TestimonialsArray(
    val author: String,
    val author_initials: String,
    val icon: String,
    val text: String
)
