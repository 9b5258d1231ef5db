/*
 * Gson model for the offer payment sheet's content: an image block, a text block, a description, a
 * pricing list, grouped components, a button and footer text.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import com.google.gson.annotations.SerializedName

/**
 * The components field maps each JSON key to its own list of Component entries, and button refers
 * to this package's Button type by full name.
 */
data class NewOfferPaymentData(
    /**
     * image view
     */
    @SerializedName("imageView")
    val imageView: ImageView,

    @SerializedName("textView")
    val textView: TextView,

    /**
     * Offer description text
     */
    @SerializedName("description")
    val description: String,

    /**
     * pricing panel
     */
    @SerializedName("pricing")
    val pricing: List<Pricing>,

    @SerializedName("components")
    val components: Map<String, List<Component>>,

    @SerializedName("button")
    val button: com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.Button,

    @SerializedName("footerText")
    val footerText: String,
)
