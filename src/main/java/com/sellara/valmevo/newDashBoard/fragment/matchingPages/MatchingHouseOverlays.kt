/*
 * Shows a list of house overlays for a matched pair of profiles, taken either from a JSON array
 * passed in the intent or, when there is none, from the server's synastry reply for the pair saved
 * in preferences. onCreate sets up the header and the list, then picks one of the two paths.
 * loadSavedPair builds the request with addProfile, digs the overlays out of the reply and passes
 * them to show, which installs a new OverlayAdapter. The adapter reads each row straight from the
 * JSONArray, so nothing is copied into model objects.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityMatchingHouseOverlaysBinding
import com.sellara.valmevo.databinding.MatchingOverlayItemBinding
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * House overlays of the matched pair: where each profile's planets fall in the other's houses.
 * A card hands them in as "data_array" (with "nav_header" and "collapsing_img"); opened by its deep
 * link without extras, it asks synastryData for the pair last picked on the love tab.
 */
class MatchingHouseOverlays : AppCompatActivity() {

    private lateinit var binding: ActivityMatchingHouseOverlaysBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.trackIntentItem(this)
        binding = ActivityMatchingHouseOverlaysBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.arrow.setOnClickListener { finish() }
        // With no "nav_header" extra, the title falls back to the generic house overlays string.
        binding.titleText.text = intent.getStringExtra("nav_header") ?: getString(R.string.house_overlays)
        binding.filterScroll.visibility = View.GONE
        // An empty URL is skipped just like a missing one, so the layout's own image stays in
        // place.
        intent.getStringExtra("collapsing_img")?.takeIf { it.isNotEmpty() }?.let {
            Glide.with(this).load(it).into(binding.fullImg)
        }
        // The layout manager is set before any adapter exists. On the server path the adapter only
        // arrives later, from the network callback.
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        val dataArray = intent.getStringExtra("data_array")
        // Only the presence of the extra decides the path. An empty array still takes this branch
        // and shows an empty list without sending any request.
        if (dataArray != null) {
            show(JSONArray(dataArray))
        } else {
            loadSavedPair()
        }
    }

    private fun show(overlays: JSONArray) {
        binding.recycleView.adapter = OverlayAdapter(overlays)
    }

    private fun loadSavedPair() {
        // Both profiles are stored as Gson JSON strings of NewProfileListModel. If either one is
        // missing, the toast is shown and the list stays empty.
        val prefs = getSharedPreferences("synastry_prefs", Context.MODE_PRIVATE)
        val first = prefs.getString("first_profile", null)?.let { Gson().fromJson(it, NewProfileListModel::class.java) }
        val second = prefs.getString("second_profile", null)?.let { Gson().fromJson(it, NewProfileListModel::class.java) }
        if (first == null || second == null) {
            Toast.makeText(this, getString(R.string.please_select_profiles), Toast.LENGTH_SHORT).show()
            return
        }
        // The first profile's fields get the "p_" prefix and the second's get "s_", for example
        // p_name and s_name.
        val request = JsonObject().apply {
            addProfile("p", first)
            addProfile("s", second)
        }
        RetroApiClient.createService(RetrofitApiInterface::class.java).synastryData(request)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Retrofit gives a null body for unsuccessful responses, so an error status
                    // ends here silently, with no toast.
                    val body = response.body() ?: return
                    // The Gson object is re-parsed as org.json through its string form. The path
                    // is response.dataItems, then the first item whose page_type is
                    // "synastry_chart", then data[0].overlays. A missing key throws JSONException,
                    // and having no matching item makes first throw. runCatching turns either
                    // failure into the error toast.
                    runCatching {
                        val items = JSONObject(body.toString()).getJSONObject("response").getJSONArray("dataItems")
                        val chart = (0 until items.length()).map(items::getJSONObject)
                            .first { it.optString("page_type") == "synastry_chart" }
                        chart.getJSONArray("data").getJSONObject(0).getJSONArray("overlays")
                    }.onSuccess(::show).onFailure {
                        Toast.makeText(this@MatchingHouseOverlays, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(this@MatchingHouseOverlays, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun JsonObject.addProfile(prefix: String, profile: NewProfileListModel) {
        addProperty("${prefix}_profile_id", profile.id)
        addProperty("${prefix}_name", profile.name)
        addProperty("${prefix}_day", profile.birthDate)
        addProperty("${prefix}_gender", profile.gender)
        addProperty("${prefix}_month", profile.birthMonth)
        addProperty("${prefix}_year", profile.birthYear)
        addProperty("${prefix}_hour", profile.birthHour)
        addProperty("${prefix}_min", profile.birthMin)
        addProperty("${prefix}_lat", profile.birthLat)
        addProperty("${prefix}_lon", profile.birthLon)
        addProperty("${prefix}_tzone", profile.birthTimezone.toDouble())
    }

    private class OverlayAdapter(private val overlays: JSONArray) :
        RecyclerView.Adapter<OverlayAdapter.Holder>() {

        class Holder(val binding: MatchingOverlayItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(MatchingOverlayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = overlays.length()

        /**
         * Missing keys read as "" or 0 through optString and optInt, so a bad row shows blanks
         * instead of failing. For example, planet_owner "First", planet "Venus", house_owner
         * "Second" and house 7 give "First's Venus", "is in Second's" and "house 7".
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val overlay = overlays.getJSONObject(position)
            val sign = overlay.optString("sign")
            with(holder.binding) {
                textOverlayYour.text = "${overlay.optString("planet_owner")}'s ${overlay.optString("planet")}"
                textOverlayIsInJohns.text = "is in ${overlay.optString("house_owner")}'s"
                textOverlayThirdHouse.text = "house ${overlay.optInt("house")}"
                textOverlaySign.text = sign
                signImg.setImageResource(CommonFuctions.getZodiacImage(sign))
            }
        }
    }
}
