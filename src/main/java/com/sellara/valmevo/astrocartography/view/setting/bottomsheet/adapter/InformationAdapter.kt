/*
 * Feeds a RecyclerView with informational rows from a list of InfoItem values and turns each item
 * into one of five row layouts. getItemViewType picks the row kind. onCreateViewHolder inflates
 * the matching layout into a holder that caches its child views. onBindViewHolder then fills those
 * views with the item's text and colours. Colours come from a palette chosen on each bind by the
 * light-theme preference, and position zero is always a clickable FAQ header that passes taps to
 * the callback given at construction.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.InfoItem
import com.sellara.valmevo.utils.ThemePreference

/**
 * items is read by position, so index 0 has to exist for the header row even though its own
 * contents are never shown; an empty list produces no rows at all.
 */
class InformationAdapter(
    private val items: List<InfoItem>,
    private val onFaqHeaderClick: () -> Unit // Click listener for FAQ header
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type codes link getItemViewType to onCreateViewHolder, and each code needs a
     * branch in both, or that method throws.
     */
    companion object {
        private const val TYPE_FAQ_HEADER = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_PARAGRAPH = 2
        private const val TYPE_AC_DC_MC_IC = 3
        private const val TYPE_MAP_LAYERS = 4
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Position zero is checked before the item's subtype, so whatever InfoItem sits at
            // index 0 is shown as the FAQ header; any other subtype not listed below throws when
            // its row is laid out.
            position == 0 -> TYPE_FAQ_HEADER // The first item is the FAQ header
            items[position] is InfoItem.Header -> TYPE_HEADER
            items[position] is InfoItem.Paragraph -> TYPE_PARAGRAPH
            items[position] is InfoItem.AcDcMcIc -> TYPE_AC_DC_MC_IC
            items[position] is InfoItem.MapLayers -> TYPE_MAP_LAYERS
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FAQ_HEADER -> {
                // attachToRoot is false because RecyclerView adds the view itself; parent is still
                // passed so the layout's params are resolved against it.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_faq_header, parent, false)
                FaqHeaderViewHolder(view)
            }

            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_header, parent, false)
                HeaderViewHolder(view)
            }

            TYPE_PARAGRAPH -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_paragraph, parent, false)
                ParagraphViewHolder(view)
            }

            TYPE_AC_DC_MC_IC -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ac_dc_mc_ic, parent, false)
                AcDcMcIcViewHolder(view)
            }

            TYPE_MAP_LAYERS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_map_layers, parent, false)
                MapLayersViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The palette is rebuilt on every bind, so a theme switch appears on rows as soon as they
        // are rebound, for example after notifyDataSetChanged.
        val palette = getPalette(holder.itemView.context)
        when (holder) {
            is FaqHeaderViewHolder -> {
                // Bind the FAQ header and set the click listener
                holder.bind(onFaqHeaderClick)
            }

            is HeaderViewHolder -> {
                // The cast holds because the view type for this position was chosen from this same
                // item's subtype; a Header at position 0 never reaches this branch.
                val header = items[position] as InfoItem.Header
                holder.headerText.text = header.text
                holder.headerText.setTextColor(palette.titleColor)
            }

            is ParagraphViewHolder -> {
                val paragraph = items[position] as InfoItem.Paragraph
                holder.paragraphText.text = paragraph.text
                holder.paragraphText.setTextColor(palette.bodyColor)
                // The divider colour is reset on each bind because a recycled holder may have been
                // bound under the other theme.
                holder.divider.setBackgroundColor(palette.dividerColor)
            }

            is AcDcMcIcViewHolder -> {
                val acDcMcIc = items[position] as InfoItem.AcDcMcIc
                // Each of the four texts joins its title and description into one span-styled
                // string built by createStyledText.
                holder.acText.text = createStyledText(
                    acDcMcIc.acTitle,
                    acDcMcIc.acDescription,
                    palette
                )
                holder.dcText.text = createStyledText(
                    acDcMcIc.dcTitle,
                    acDcMcIc.dcDescription,
                    palette
                )
                holder.mcText.text = createStyledText(
                    acDcMcIc.mcTitle,
                    acDcMcIc.mcDescription,
                    palette
                )
                holder.icText.text = createStyledText(
                    acDcMcIc.icTitle,
                    acDcMcIc.icDescription,
                    palette
                )
            }

            is MapLayersViewHolder -> {
                val mapLayers = items[position] as InfoItem.MapLayers
                holder.mapLayersIntro.text = mapLayers.intro
                holder.bullet1.text = mapLayers.bullet1
                holder.bullet2.text = mapLayers.bullet2
                holder.bullet3.text = mapLayers.bullet3
                holder.bullet4.text = mapLayers.bullet4
                holder.bullet5.text = mapLayers.bullet5
                holder.bullet6.text = mapLayers.bullet6
                // Colours are set on every bind together with the text, because the holder may be
                // reused from an earlier bind under a different theme.
                holder.mapLayersIntro.setTextColor(palette.bodyColor)
                holder.bullet1.setTextColor(palette.bodyColor)
                holder.bullet2.setTextColor(palette.bodyColor)
                holder.bullet3.setTextColor(palette.bodyColor)
                holder.bullet4.setTextColor(palette.bodyColor)
                holder.bullet5.setTextColor(palette.bodyColor)
                holder.bullet6.setTextColor(palette.bodyColor)
            }
        }
    }

    /**
     * Index 0 is counted too, so the FAQ header adds no extra row: n items give n rows.
     */
    override fun getItemCount(): Int = items.size

    private fun createStyledText(
        title: String,
        description: String,
        palette: InfoThemePalette
    ): SpannableString {
        // Title and description are joined with no separator, so any spacing has to be in the
        // strings already. For example, a title of 4 chars and a description of 11 give the title
        // spans [0,4) and the description spans [4,15).
        val fullText = SpannableString(title + description)

        // Bold and increase size for the title
        fullText.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fullText.setSpan(ForegroundColorSpan(palette.titleColor), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With true, AbsoluteSizeSpan treats 18 as density-independent pixels, so this size does
        // not follow the user's font scale; title and description get the same size, which leaves
        // bold and colour to mark the title.
        fullText.setSpan(AbsoluteSizeSpan(18, true), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 18sp for title

        // Body color and size for the description
        fullText.setSpan(ForegroundColorSpan(palette.bodyColor), title.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fullText.setSpan(AbsoluteSizeSpan(18, true), title.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return fullText
    }

    /**
     * setOnClickListener replaces any earlier listener, so binding the same holder again does not
     * stack callbacks.
     */
    class FaqHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Add bind function to handle click
        fun bind(onFaqHeaderClick: () -> Unit) {
            itemView.setOnClickListener {
                onFaqHeaderClick() // Trigger the click action
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder construction throw if the inflated layout lacks this id; the same
         * holds for every holder below.
         */
        val headerText: AppCompatTextView = itemView.findViewById(R.id.headerText)!!
    }

    class ParagraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val paragraphText: AppCompatTextView = itemView.findViewById(R.id.paragraphText)!!
        val divider: View = itemView.findViewById(R.id.paragraphDivider)!!
    }

    class AcDcMcIcViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val acText: AppCompatTextView = itemView.findViewById(R.id.acText)!!
        val dcText: AppCompatTextView = itemView.findViewById(R.id.dcText)!!
        val mcText: AppCompatTextView = itemView.findViewById(R.id.mcText)!!
        val icText: AppCompatTextView = itemView.findViewById(R.id.icText)!!
    }

    /**
     * Six fixed bullet views match the six bullet fields of MapLayers, so changing the count means
     * changing the layout, this holder and the bind branch together.
     */
    class MapLayersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mapLayersIntro: AppCompatTextView = itemView.findViewById(R.id.mapLayersIntro)!!
        val bullet1: AppCompatTextView = itemView.findViewById(R.id.bullet1)!!
        val bullet2: AppCompatTextView = itemView.findViewById(R.id.bullet2)!!
        val bullet3: AppCompatTextView = itemView.findViewById(R.id.bullet3)!!
        val bullet4: AppCompatTextView = itemView.findViewById(R.id.bullet4)!!
        val bullet5: AppCompatTextView = itemView.findViewById(R.id.bullet5)!!
        val bullet6: AppCompatTextView = itemView.findViewById(R.id.bullet6)!!
    }

    /**
     * The light theme reads its colours from resources, while the dark theme uses white for titles
     * and ARGB hex strings for body and divider, parsed again on every call.
     */
    private fun getPalette(context: Context): InfoThemePalette {
        return if (ThemePreference.isLightTheme(context)) {
            InfoThemePalette(
                titleColor = ContextCompat.getColor(context, R.color.settings_light_text_primary),
                bodyColor = ContextCompat.getColor(context, R.color.settings_light_text_secondary),
                dividerColor = ContextCompat.getColor(context, R.color.settings_light_divider)
            )
        } else {
            InfoThemePalette(
                titleColor = ContextCompat.getColor(context, R.color.white),
                bodyColor = Color.parseColor("#B3FFFFFF"),
                dividerColor = Color.parseColor("#12FFFFFF")
            )
        }
    }

    /**
     * Holds resolved colour ints, not resource ids, so they go straight to setTextColor,
     * setBackgroundColor and the span constructors.
     */
    private data class InfoThemePalette(
        val titleColor: Int,
        val bodyColor: Int,
        val dividerColor: Int
    )
}
