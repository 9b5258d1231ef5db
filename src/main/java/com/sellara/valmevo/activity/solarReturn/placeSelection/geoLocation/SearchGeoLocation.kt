/*
 * Lets the user find a place by typing and returns the chosen one to the caller. Each text change
 * goes to search, which cancels the previous job, waits out a pause and then calls the
 * autocomplete service. The places it gets back reach the list through showPlaces, which builds a
 * fresh AutocompleteAdapter. Tapping a row calls choose, which puts the place's label, name,
 * region, country and coordinates into the result intent and closes the screen. The binding and
 * searchJob are the only state kept between calls.
 */
package com.sellara.valmevo.activity.solarReturn.placeSelection.geoLocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellara.geocodeearth.geoModels.Feature
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.placeSelection.geoLocation.adapter.AutocompleteAdapter
import com.sellara.valmevo.databinding.FragmentGeoSearchLocationBinding
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.LocaleHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Place search by geocoding autocomplete (v1/autocomplete): the user types, the matching places
 * are listed, and a tap returns RESULT_OK with "selected_location" (the full label),
 * "selected_city", "selected_region", "selected_country" and the place's "lat" / "lon".
 */
class SearchGeoLocation : AppCompatActivity() {

    /**
     * Set in onCreate; because it is lateinit, reading it earlier throws.
     */
    private lateinit var binding: FragmentGeoSearchLocationBinding
    /**
     * The running search, kept so that the next keystroke can cancel it; it stays null until the
     * first search of two letters or more.
     */
    private var searchJob: Job? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentGeoSearchLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.autocompleteRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.back.setOnClickListener { finish() }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed first, so surrounding spaces don't count toward the
                // two-letter minimum: " a " becomes "a" and clears the list.
                search(s?.toString().orEmpty().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /** Asks for places once the user pauses typing; fewer than two letters clear the list. */
    private fun search(text: String) {
        // Cancelling first means only the latest text can reach the list; a job still in its 300
        // ms wait ends there without sending a request.
        searchJob?.cancel()
        if (text.length < 2) {
            // This also hides any earlier error message.
            showPlaces(emptyList())
            return
        }
        searchJob = lifecycleScope.launch {
            // This is the debounce: typing "par" quickly launches three jobs, but the first two
            // are cancelled inside this delay, so only one request is sent.
            delay(300)
            binding.loader.visibility = View.VISIBLE
            val features = try {
                val response = RetroApiClient.createSearchService(RetrofitApiInterface::class.java).autocompleteLocation(text)
                // A successful reply with no body gives an empty list, which shows no rows; a
                // failed status gives null, which shows the error instead.
                if (response.isSuccessful) response.body()?.features.orEmpty() else null
            } catch (e: CancellationException) {
                binding.loader.visibility = View.GONE
                throw e
            } catch (e: Exception) {
                null
            }
            binding.loader.visibility = View.GONE
            // On error, the previous rows stay in place under the message.
            if (features == null) {
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.text = getString(R.string.something_went_wrong_please_try_again)
            } else {
                showPlaces(features)
            }
        }
    }

    private fun showPlaces(features: List<Feature>) {
        binding.errorMessage.visibility = View.GONE
        // A new adapter per result replaces the whole old list; each row's tap calls choose with
        // that row's feature.
        binding.autocompleteRecyclerView.adapter = AutocompleteAdapter(features) { feature -> choose(feature) }
    }

    private fun choose(feature: Feature) {
        // GeoJSON lists longitude before latitude.
        val coordinates = feature.geometry.coordinates
        setResult(RESULT_OK, Intent().apply {
            putExtra("selected_location", feature.properties.label)
            putExtra("selected_city", feature.properties.name)
            putExtra("selected_region", feature.properties.region_a)
            putExtra("selected_country", feature.properties.country)
            // A missing coordinate is sent as 0.0; for coordinates [2.35, 48.85], lon is 2.35 and
            // lat is 48.85.
            putExtra("lon", coordinates.getOrElse(0) { 0.0 })
            putExtra("lat", coordinates.getOrElse(1) { 0.0 })
        })
        // The result is set before finish so that the caller receives RESULT_OK; the back button
        // finishes without setting a result.
        finish()
    }
}
