/*
 * Lists the synastry aspects of two profiles in a RecyclerView, with the two profile names shown
 * above it. onViewCreated reads the names from the host activity's intent and the aspects from the
 * fragment arguments. It then hands the parsed array to AspectAdapter, which binds one row per
 * element.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sellara.valmevo.databinding.FragmentMatchingSynastryAspectsBinding
import com.sellara.valmevo.databinding.MatchingAspectItemBinding
import com.sellara.valmevo.utils.CommonFuctions
import org.json.JSONArray
import org.json.JSONObject

/**
 * Aspects tab of MatchingTabPage: one row per aspect of the "data_array" argument, a JSON array
 * of {"first", "second", "type", "orb"} (first profile's planet, second profile's planet).
 */
class MatchingSynastryAspects : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. The binding getter
     * throws if it is read outside that span.
     */
    private var _binding: FragmentMatchingSynastryAspectsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMatchingSynastryAspectsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = requireActivity().intent
        // The names come from the activity's intent, not from the arguments. A missing Bundle or
        // missing NAME gives empty text.
        binding.first.text = intent.getBundleExtra("FIRST_PROFILE_DETAILS")?.getString("NAME", "").orEmpty()
        binding.second.text = intent.getBundleExtra("SECOND_PROFILE_DETAILS")?.getString("NAME", "").orEmpty()
        // A missing argument is read as "[]", giving an empty list rather than an exception.
        val aspects = JSONArray(arguments?.getString("data_array") ?: "[]")
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = AspectAdapter(aspects)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding
        // destroyed views.
        _binding = null
    }

    private class AspectAdapter(private val aspects: JSONArray) :
        RecyclerView.Adapter<AspectAdapter.Holder>() {

        class Holder(val binding: MatchingAspectItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(MatchingAspectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = aspects.length()

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val aspect: JSONObject = aspects.getJSONObject(position)
            val first = aspect.optString("first")
            val second = aspect.optString("second")
            with(holder.binding) {
                // The row layout's header section is hidden on every row.
                headerLayout.visibility = View.GONE
                yourPlanet.text = first
                partnerPlanet.text = second
                squareTxt.text = aspect.optString("type")
                orbTxt.text = aspect.optString("orb")
                // An image is loaded only when a URL is found for that planet id. Glide.with(root)
                // ties the load to the row's own view.
                CommonFuctions.getPlanetImageUrlFromApiId(first)?.let { Glide.with(root).load(it).into(yourPlanetImg) }
                CommonFuctions.getPlanetImageUrlFromApiId(second)?.let { Glide.with(root).load(it).into(partnerPlanetImg) }
                // The last row gets no divider. With 5 aspects, position 4 hides it and positions
                // 0 to 3 show it. Because this is set on every bind, a recycled row always ends up
                // in the right state.
                divider.visibility = if (position == aspects.length() - 1) View.GONE else View.VISIBLE
            }
        }
    }
}
