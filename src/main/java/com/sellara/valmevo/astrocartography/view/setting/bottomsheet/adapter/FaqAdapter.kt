/*
 * Shows a RecyclerView list built from one mixed list: position 0 is always a clickable FAQ
 * header, String entries become section titles, and FaqItem entries become question cards that
 * expand when tapped. getItemViewType picks a row kind from the position and the runtime type of
 * the entry, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Every
 * bind reads the current theme through getPalette, so colors follow the theme setting at bind
 * time, not at adapter creation. A tap on the header is passed to the callback given to the
 * constructor.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.FaqItem
import com.sellara.valmevo.databinding.ItemFaqBinding
import com.sellara.valmevo.utils.ThemePreference

class FaqAdapter(
    private val items: List<Any>,
    private val onFaqHeaderClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_FAQ_HEADER = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
    }

    /**
     * Position 0 is checked first, so the entry at index 0 is never read and only holds its slot.
     * Any later entry that is neither a String nor a FaqItem throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_FAQ_HEADER
            items[position] is String -> TYPE_HEADER
            items[position] is FaqItem -> TYPE_ITEM
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FAQ_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_faq_header, parent, false)
                FaqHeaderViewHolder(view)
            }
            TYPE_HEADER -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_header, parent, false)
                HeaderViewHolder(view)
            }
            TYPE_ITEM -> {
                val binding = ItemFaqBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FaqViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The palette is resolved on every bind, before the holder type is known, even though the
        // FAQ header holder ignores it.
        val palette = getPalette(holder.itemView)
        when (holder) {
            is FaqHeaderViewHolder -> {
                holder.bind(onFaqHeaderClick)
            }
            is HeaderViewHolder -> {
                // This cast holds because getItemViewType gives HeaderViewHolder only to String
                // entries at this position.
                val headerText = items[position] as String
                holder.titleText.text = headerText
                holder.titleText.setTextColor(palette.titleColor)
            }
            is FaqViewHolder -> {
                val item = items[position] as FaqItem
                holder.bind(item, palette)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the holder is created if the inflated layout has no view with this
         * id.
         */
        val titleText: AppCompatTextView = itemView.findViewById(R.id.headerText)!!
    }

    class FaqViewHolder(private val binding: ItemFaqBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FaqItem, palette: FaqThemePalette) {
            binding.questionText.text = item.question
            binding.answerText.text = item.answer
            binding.questionText.setTextColor(palette.titleColor)
            binding.answerText.setTextColor(palette.bodyColor)
            binding.arrowIcon.setColorFilter(palette.iconColor)
            binding.root.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Converts 12dp to pixels; with a density of 2.75 the radius is 33px.
                cornerRadius = 12f * binding.root.resources.displayMetrics.density
                setColor(palette.cardFillColor)
                // Converts 1dp to pixels and truncates; with a density of 0.75 it becomes 0, which
                // coerceAtLeast raises to 1 so the border stays visible.
                setStroke(
                    (1 * binding.root.resources.displayMetrics.density).toInt().coerceAtLeast(1),
                    palette.cardBorderColor
                )
            }

            // Initially hide the answer text
            binding.answerText.visibility = View.GONE

            // Handle click to toggle answer text visibility
            binding.arrowIcon.setOnClickListener {
                binding.answerText.visibility =
                    if (binding.answerText.visibility == View.GONE) View.VISIBLE else View.GONE
            }
            // Tapping anywhere on the card toggles the answer, the same as tapping the arrow. Each
            // bind sets the answer back to GONE, so an expanded card collapses when it is rebound
            // or recycled, and expansion is not remembered per item.
            binding.root.setOnClickListener {
                binding.answerText.visibility =
                    if (binding.answerText.visibility == View.GONE) View.VISIBLE else View.GONE
            }
        }
    }

    class FaqHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(onFaqHeaderClick: () -> Unit) {
            // Each bind sets a new listener that replaces the old one, so a recycled header view
            // never calls a stale callback.
            itemView.setOnClickListener { onFaqHeaderClick() }
        }
    }

    private fun getPalette(view: View): FaqThemePalette {
        val context = view.context
        // Chooses between two fixed color sets; light colors come from resources, while the dark
        // set uses white for text and icon and hard-coded card colors.
        return if (ThemePreference.isLightTheme(context)) {
            FaqThemePalette(
                titleColor = ContextCompat.getColor(context, R.color.settings_light_text_primary),
                bodyColor = ContextCompat.getColor(context, R.color.settings_light_text_secondary),
                iconColor = ContextCompat.getColor(context, R.color.settings_light_icon),
                cardFillColor = ContextCompat.getColor(context, R.color.settings_light_surface),
                cardBorderColor = ContextCompat.getColor(context, R.color.settings_light_border)
            )
        } else {
            FaqThemePalette(
                titleColor = ContextCompat.getColor(context, R.color.white),
                bodyColor = ContextCompat.getColor(context, R.color.white),
                iconColor = ContextCompat.getColor(context, R.color.white),
                cardFillColor = Color.parseColor("#2C0F37"),
                cardBorderColor = Color.parseColor("#452C4F")
            )
        }
    }

    /**
     * Holds resolved ARGB color ints, not resource ids, so holders can apply them directly.
     */
    data class FaqThemePalette(
        val titleColor: Int,
        val bodyColor: Int,
        val iconColor: Int,
        val cardFillColor: Int,
        val cardBorderColor: Int
    )
}
