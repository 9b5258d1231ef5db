/*
 * Renders one landing-page item for a lazy-list index by matching the item's component_type string
 * to a composable and handing it item fields, theme hex colours and a shared Markwon instance.
 * Price cards choose INR or USD figures and the currency symbol from isIndia. The testimonials
 * carousel shows the position held in the caller-owned currentIndex state and writes the new
 * position back through its callback. Unknown types show red error text, and a paragraph_left item
 * with no description is only logged.
 */
package com.sellara.valmevo.newDashBoard.reports

import android.content.Context
import android.util.Log

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lorbelia.vedicrishii.model.landingPge.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

import io.noties.markwon.Markwon

/**
 * Holds every dependency of ItemContent as constructor state, so one instance can render any index
 * of items; callers must pass only indices that are within items.
 */
class ReportsLandingItemContent(
    private val items: List<DataItem>,
    private val themeBorderHex: String,
    private val themePrimaryHex: String,
    private val markwon: Markwon,
    private val themeSecondaryHex: String,
    private val themeButtonHex: String,
    private val themeSurfaceHex: String,
    private val context: Context,
    private val onBuyClicked: () -> Unit,
    private val reportOnTap: String,
    private val isIndia: Boolean,
    private val viewModel: ReportsViewModel,
    private val currentIndex: MutableIntState,
    private val dynamicColors: CustomThemeColors
) {
    /**
     * The scope parameter is not used in this body; an out-of-range i throws before anything is
     * drawn.
     */
    @Composable
    fun ItemContent(scope: LazyItemScope, i: Int) {
        val dataItem = items[i]
        // Logs the type each time this item is composed, not just once per item.
        Log.d("LANDING_RESPONSE","LanDingScreen: ${dataItem.component_type}")
        // Matching is exact and case-sensitive, so a type with different casing or a null
        // component_type falls to the else branch, which shows "Unsupported component type: null"
        // for the null case.
        when (dataItem.component_type) {
            "paragraph_left" -> dataItem.description?.let { description ->
                ParagraphLeft(description, themeSecondaryHex,markwon)
            }


            "line_view"->{
                LineView(dynamicColors, themeBorderHex)
            }

            "price_card" -> {
                // All four price values use the same flag, so the symbol never mixes regions with
                // the figures: with isIndia true the card gets "₹" and the _inr fields, and with
                // isIndia false it gets "$" and the _usd fields.
                val currencySymbol = if(isIndia){
                    "₹"
                }else{
                    "$"
                }
                val discountedPrice = if(isIndia){
                    dataItem.discounted_price_inr
                }else{
                    dataItem.discounted_price_usd
                }
                val strikedPrice = if(isIndia){
                    dataItem.strike_price_inr
                }else{
                    dataItem.strike_price_usd
                }
                val discountedPercentage = if(isIndia){
                    dataItem.discounted_percentage_inr
                }else{
                    dataItem.discounted_percentage_usd
                }
                // The card title comes from the item's text field, not from title or head.
                val cardTitle = dataItem.text


                PriceCard(discountedPrice,strikedPrice,discountedPercentage,cardTitle,themePrimaryHex,currencySymbol,viewModel,markwon)
            }

            "image_card" -> {
                // The 30dp gap is emitted before the 355dp-tall, full-width box, so each image
                // card takes 385dp of vertical space in total.
                Spacer(modifier = Modifier.height(30.dp))
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(355.dp)) {
                    // A missing URL is passed on as an empty string rather than skipping the card.
                    ImageCard(dataItem.image_url ?: "")
                }
            }

            "icon_card" -> {
                val headerTitle = dataItem.header_title
                val iconColor = themePrimaryHex
                val description = dataItem.description
                val titleColor = themeSecondaryHex
                val surfaceColor = themeSurfaceHex
                // A null detail list becomes an empty list and a null description becomes "", so
                // IconCard always gets non-null content.
                val points = dataItem.detail ?: emptyList()
                IconCard(headerTitle, iconColor, description?:"", titleColor, surfaceColor, points,markwon)
            }

            "small_image_card_center" -> {
                // Handle small image card in center layout
                ImageCardComponent(dataItem.image_url ?:"")
            }

            "dynamic_icon_card" -> {
                // Gets the same inputs as icon_card, taken from the same fields; only the
                // composable that draws them differs.
                val headerTitle = dataItem.header_title
                val iconColor = themePrimaryHex
                val description = dataItem.description
                val titleColor = themeSecondaryHex
                val surfaceColor = themeSurfaceHex
                val points = dataItem.detail ?: emptyList()
                DynamicIconCard(headerTitle, iconColor, description?:"", titleColor, surfaceColor, points,markwon)
            }

            "report_card" -> {
                // Handle report card with icon, title, and points
                DescriptionCard(dataItem.title ?: "",dataItem.icon ?: "",themePrimaryHex,themeSurfaceHex,dataItem.points ?: emptyList(),markwon)
            }

            "animated_button_card" -> {
                // Handle animated button card


            }

            "testimonials" -> {
                // Handle testimonials card
                TestiMonials(dataItem.testimonialsArray,themeBorderHex,currentIndex.intValue,themeSurfaceHex,themeBorderHex,themeSecondaryHex,themeSurfaceHex, { currentIndex.intValue = it },markwon)
            }

            "image_card_center" -> {
                // The border colour passed here is the theme border hex, and a missing URL becomes
                // "".
                CenterSmallImage(dataItem.image_url ?: "",themeBorderHex)
            }

            "button_card_small_center" -> {
                // Handle small button card in center layout
                ButtonCardCenter(dataItem.button_text ?: "Button",themeButtonHex,themeSurfaceHex,themeBorderHex,context,onBuyClicked,reportOnTap,markwon)

            }
            "heading_big_bold" -> {
                // A missing head shows "Default Heading", and the primary colour is used for both
                // the text and the border.
                val heading = dataItem.head ?: "Default Heading"
                val headingColor = themePrimaryHex
                val borderColor = themePrimaryHex
                HeadingBigBoldCenter(heading, headingColor, borderColor,markwon)
            }
            "heading_big_bold_left" -> {
                // Gets the same inputs as heading_big_bold but uses the left-aligned variant.
                val heading = dataItem.head ?: "Default Heading"
                val headingColor = themePrimaryHex
                val borderColor = themePrimaryHex
                HeadingBigBoldLeft(heading, headingColor, borderColor,markwon)
            }
            "paragraph" -> {
                // Handle paragraph card
               CenterParagraph(dataItem.description,themeSecondaryHex,markwon)
            }

            else -> {
                // Handle unsupported component types
                Text(
                    text = "Unsupported component type: ${dataItem.component_type}",
                    color = Color.Red
                )
            }
        }?:run {
            // Only reached when a paragraph_left item has no description
            Log.e("LANDING_RESPONSE", "dataItem is null")
        }
    }
}
