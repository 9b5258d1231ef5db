/*
 * Shows a bottom sheet for one premium line entry: a title, an image, a subtitle and a description
 * split into lines, each rendered as Markdown in its own inflated row. The companion factory packs
 * every value into the fragment arguments, and onViewCreated reads them back, so the sheet can be
 * rebuilt from the same data when the fragment is recreated. The theme flag is read before any
 * views are coloured, because applyLightTheme and the per-row colouring both depend on it, and
 * onStart reuses it for the dialog container. The view binding is valid only between onCreateView
 * and onDestroyView.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentLinePremiumContentBinding
import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyTracking
import com.sellara.valmevo.utils.ThemePreference
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin

class LinePremiumContent : BottomSheetDialogFragment() {
    /**
     * Set in onViewCreated and read again in onStart, so it holds the preference as of the last
     * view build rather than re-reading it.
     */
    private var isLightTheme = false
    private var _binding: FragmentLinePremiumContentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    companion object {
        const val TAG = "LINE_PREMIUM_CONTENT"
        private const val ARG_PLANET_NAME = "planet_name"
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE_RES_ID = "image_res_id"
        private const val ARG_TITLE_DESC = "title_desc"

        fun newInstance(
            planetName: String,
            title: String,
            description: String,
            imageResId: Int,
            titleDesc: String,
            journeyItemId: String? = null
        ): LinePremiumContent {
            // Values go into the arguments bundle rather than fields, so they can be restored when
            // the fragment is recreated. The journey item id is stored under a literal key that
            // onViewCreated reads directly, and a null id is passed on to the tracker as is.
            return LinePremiumContent().apply {
                arguments = Bundle().apply {
                    putString(ARG_PLANET_NAME, planetName)
                    putString(ARG_TITLE, title)
                    putString(ARG_DESCRIPTION, description)
                    putInt(ARG_IMAGE_RES_ID, imageResId)
                    putString(ARG_TITLE_DESC, titleDesc)
                    putString("acg_journey_item_id", journeyItemId)
                }
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLinePremiumContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLightTheme = ThemePreference.isLightTheme(requireContext())
        applyLightTheme()
        // Missing string arguments fall back to empty strings, so an empty description builds no
        // rows and skips tracking below.
        val planetName = arguments?.getString(ARG_PLANET_NAME) ?: ""
        val title = arguments?.getString(ARG_TITLE) ?: ""
        val description = arguments?.getString(ARG_DESCRIPTION) ?: ""
        val imageResId = arguments?.getInt(ARG_IMAGE_RES_ID) ?: R.drawable.eart_image_2
        val titleDesc = arguments?.getString(ARG_TITLE_DESC) ?: ""

        Log.d(TAG, "onViewCreated: planetName: $planetName title: $title description: $description imageResId: $imageResId")

        // The header shows the title argument; planetName is only logged.
        binding.planetName.text = title
        binding.premiumImg.setImageResource(imageResId)
        binding.titleDesc.text = titleDesc

        // One Markwon instance is built per view creation and reused for every row.
        val markwon = Markwon.builder(requireContext())
            .usePlugin(HtmlPlugin.create()) // Enable HTML support
            .usePlugin(ImagesPlugin.create()) // Enable image support
            .usePlugin(TablePlugin.create(requireContext())) // Enable table support
            .usePlugin(StrikethroughPlugin.create()) // Strikethrough support
            .build()
        // Split description into individual points
        val points = description.split("\n").filter { it.isNotBlank() }

        // Clear previous views in case of reuse
        binding.contentContainer.removeAllViews()

        // Set points with dividers
        points.forEachIndexed { index, point ->
            val itemBinding = LayoutInflater.from(requireContext()).inflate(
                R.layout.item_premium_desc, binding.contentContainer, false
            )

            // Each row layout must contain desc_text and divider; the not-null assertions throw if
            // either is missing.
            val descText = itemBinding.findViewById<TextView>(R.id.desc_text)!!
            val divider = itemBinding.findViewById<View>(R.id.divider)!!

            // ✅ Render text as Markdown
            markwon.setMarkdown(descText, point)
            
            // Apply light theme colors to dynamic views
            if (isLightTheme) {
                // Rows are coloured here because applyLightTheme runs before these rows exist and
                // only touches the static views.
                descText.setTextColor(ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary))
                itemBinding.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.settings_light_background))
                divider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.settings_light_border))
            }

            // Hide divider for the last item
            if (index == points.size - 1) {
                // For the description "A\n\nB" the blank middle entry is filtered out, leaving
                // points ["A","B"]; only index 1 hides its divider, so dividers appear only
                // between rows and a single point shows none.
                divider.visibility = View.GONE
            }

            // Rows are appended in the order their lines appear in the description.
            binding.contentContainer.addView(itemBinding)
        }

        binding.crossImg.setOnClickListener {
            // Dismissing ends the view lifecycle, which clears the binding in onDestroyView.
            dismiss()
        }

        // ✅ Auto-track opened state (only when content exists).
        if (points.isNotEmpty()) {
            // Tracking is tied to viewLifecycleOwner and fires only when at least one row was
            // built.
            AcgJourneyTracking.track(
                viewLifecycleOwner,
                requireContext(),
                arguments?.getString("acg_journey_item_id")
            )
        }
    }
    /**
     * Makes the bottom sheet container transparent once the dialog is shown
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the superclass creating a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet container is looked up only once the dialog is shown; clearing
        // its background lets the fragment layout's own background show through.
        dialog.setOnShowListener{
            val bottomSheet = dialog.findViewById<View?>(
                com.google.android.material.R.id.design_bottom_sheet
            )!!
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }
    /**
     * ✅ Set parent view height to match parent in onStart() for proper layout
     */
    override fun onStart() {
        super.onStart()
        // Apply theme to bottom sheet container if light theme
        if (isLightTheme) {
            // In light theme the same container is painted with the light background; the show
            // listener also sets this container's background, so whichever runs later decides its
            // final look.
            val dialog = dialog as? BottomSheetDialog
            val bottomSheet = dialog?.findViewById<View?>(
                com.google.android.material.R.id.design_bottom_sheet
            )!!
            bottomSheet?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.settings_light_background))
        }
        // Stretching the fragment view's parent to MATCH_PARENT lets the sheet content fill the
        // available height; nothing changes when the parent is not a ViewGroup or has no layout
        // params.
        val parent = requireView().parent as? ViewGroup
        if (parent != null) {
            parent.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
    /**
     * Returns at once in dark theme, leaving the layout's own colours; in light theme it recolours
     * only views inflated from the layout, not the description rows.
     */
    private fun applyLightTheme() {
        if (!isLightTheme) return
        val bgColor = ContextCompat.getColor(requireContext(), R.color.settings_light_background)
        val surfaceColor = ContextCompat.getColor(requireContext(), R.color.settings_light_surface)
        val textPrimary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        val textSecondary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
        val borderColor = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
        val iconColor = ContextCompat.getColor(requireContext(), R.color.settings_light_icon)
        
        binding.root.setBackgroundColor(bgColor)
        binding.headerContainer.setBackgroundColor(bgColor)
        binding.contentScroll.setBackgroundColor(bgColor)
        binding.contentContainer.setBackgroundColor(bgColor)
        binding.planetName.setTextColor(textPrimary)
        binding.titleDesc.setTextColor(textSecondary)
        binding.crossImg.setColorFilter(iconColor)
        // view1 and the loader are recoloured through tint lists, which tint their drawables
        // instead of replacing them.
        binding.view1.backgroundTintList = ColorStateList.valueOf(borderColor)
        binding.loader.indeterminateTintList = ColorStateList.valueOf(iconColor)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // stays alive.
        _binding = null
    }
}
