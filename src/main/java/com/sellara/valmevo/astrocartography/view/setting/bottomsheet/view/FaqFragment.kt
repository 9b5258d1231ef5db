/*
 * Shows a list of frequently asked questions on a background colour chosen by the theme
 * preference. The view binding is created in onCreateView, used in onViewCreated to style the root
 * and fill the RecyclerView, and cleared in onDestroyView. getFaqItems builds one list that mixes
 * plain String titles with FaqItem question and answer pairs, and hands it to FaqAdapter. The
 * adapter's callback starts ACGIntroClass with FIRST_TIME set to false.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter.FaqAdapter
import com.sellara.valmevo.databinding.FragmentFaqBinding
import com.sellara.valmevo.utils.ThemePreference

class FaqFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not hold on to a
     * destroyed view hierarchy.
     */
    private var _binding: FragmentFaqBinding? = null
    /**
     * The !! throws a NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated, so reading it before then throws.
     */
    private lateinit var adapter: FaqAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        _binding = FragmentFaqBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set bg color based on theme
        val context = requireContext()
        // Light theme gets settings_light_background and any other theme gets purple_bg.
        if (ThemePreference.isLightTheme(context)) {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.settings_light_background)
            )
        } else {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.purple_bg)
            )
        }

        binding.recyclerViewFaq.layoutManager = LinearLayoutManager(this.context)
        // The lambda is the adapter's callback.
        adapter = FaqAdapter(getFaqItems()) {
            // Opens the astrocartography intro screen
            val intent = Intent(this.context, ACGIntroClass::class.java)
            intent.putExtra("FIRST_TIME", false)
            startActivity(intent)
        }

        binding.recyclerViewFaq.adapter = adapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any use of binding throws until the next onCreateView.
        _binding = null
    }

    /**
     * The element type is Any because Strings and FaqItems share one list, and the list is handed
     * to the adapter in this order. getString needs the fragment to be attached, which holds when
     * this is called from onViewCreated.
     */
    private fun getFaqItems(): List<Any> {
        return listOf(
            getString(R.string.faq_header), // Section title

            getString(R.string.general_understanding), // Subsection

            FaqItem(
                question = getString(R.string.what_is_astrocartography_question),
                answer = getString(R.string.what_is_astrocartography_answer)
            ),

            FaqItem(
                question = getString(R.string.exact_birth_time_question),
                answer = getString(R.string.exact_birth_time_answer)
            ),

            FaqItem(
                question = getString(R.string.interpretations_personalized_question),
                answer = getString(
                    R.string.interpretations_personalized_answer
                )
            ),

            FaqItem(
                question = getString(R.string.payment_methods_question),
                answer = getString(
                    R.string.payment_methods_answer
                )
            ),

            getString(R.string.map_and_lines), // Subsection

            FaqItem(
                question = getString(R.string.different_lines_meaning_question),
                answer = getString(R.string.different_lines_meaning_answer)
            ),

            FaqItem(
                question = getString(R.string.lines_overlap_question),
                answer = getString(R.string.lines_overlap_answer)
            ),

            FaqItem(
                question = getString(R.string.paran_lines_question),
                answer = getString(R.string.paran_lines_answer)
            ),
            FaqItem(
                question = getString(R.string.dont_feel_map_says_question),
                answer = getString(R.string.dont_feel_map_says_answer)
            )
        )
    }

}
