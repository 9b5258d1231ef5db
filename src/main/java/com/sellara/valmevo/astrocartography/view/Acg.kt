/*
 * Shows the astro-cartography map of the profile marked as default and keeps its drawing in step
 * with the user's stored map settings. onCreate picks the profile, wires the buttons and map taps,
 * and starts the observers and chat collectors. It then requests the settings and the acg
 * coordinates built from the birth data. The coordinate answer fills allLines, crossingData and
 * crossingPlaces, and the settings answer fills selectedPlanets. Both end in drawLines, which
 * filters those lists by selectedPlanets, so the two answers may arrive in either order. Settings
 * applied from the sheet are drawn at once and then sent to be saved.
 */
package com.sellara.valmevo.astrocartography.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mapbox.geojson.Point
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.SettingBottomSheet
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.TopLocationBottomSheet
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlaceCoordinates
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetaryCrossingData
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SettingAcgEditRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.LineClickBottomsheet
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.PlaceInfoDialogFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.ResetConfirmationDialog
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.viewmodel.AcgViewModel
import com.sellara.valmevo.databinding.ActivityAcgBinding
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

/**
 * The astro-cartography map of the default profile: its planet lines (rising, setting, midheaven
 * and nadir) and their crossings from the acg-travel answer, drawn on a plain map surface. The
 * user's map settings (planets, line range, line width, map effect) decide what is drawn; the
 * settings sheet changes them. A tap opens the line's interpretation, a crossing's place popup,
 * or the place popup of the tapped position; the chat button opens a chat with the ACG expert.
 */
class Acg : BaseActivity(), SettingBottomSheet.OnApplySettingsListener,
    ResetConfirmationDialog.ResetConfirmationListener {

    lateinit var binding: ActivityAcgBinding
    /**
     * Set in onCreate before any listener is wired; when there are no profiles the activity
     * finishes before it is set, so nothing on that path may read it.
     */
    lateinit var selectedProfile: NewProfileListModel
    private val acgViewModel: AcgViewModel by viewModels()
    val chatViewModel: AstroDetailViewModel by viewModels { AstroDetailViewModelFactory() }

    /**
     * Filled by showAstroData from each coordinate answer and read by drawLines; they stay empty
     * until that answer arrives, so an earlier draw shows no lines or crossings.
     */
    private var allLines: List<PlanetLine> = emptyList()
    private var crossingData: List<PlanetaryCrossingData> = emptyList()
    private var crossingPlaces: List<PlaceCoordinates> = emptyList()
    /**
     * Planet names as the settings store them, e.g. "SUN", "NODE" or "ALL_LINES"; an empty list
     * means every planet is drawn.
     */
    private var selectedPlanets: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAcgBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val profiles = ProfileListManager.getUserProfiles(this)
        if (profiles.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_profiles_found_please_add_a_profile), Toast.LENGTH_SHORT).show()
            // finish() does not end onCreate, so the return is what stops the code below from
            // running with no profile.
            finish()
            return
        }
        val defaultProfileId = ProfileListManager.getOrSetDefaultProfileId(this, profiles)
        // If the default id matches none of the profiles, the first profile is shown.
        selectedProfile = profiles.firstOrNull { it.id == defaultProfileId } ?: profiles.first()
        binding.profileName.text = selectedProfile.name

        binding.backImg.setOnClickListener { finish() }
        binding.settingsIcon.setOnClickListener { openSettings() }
        binding.topLocationsBtn.setOnClickListener {
            // The sheet gets every crossing, not only those that drawLines keeps for the chosen
            // planets.
            TopLocationBottomSheet.newInstance(filterPlanetaryCrossingDataWithPlaces(crossingData))
                .show(supportFragmentManager, "TOP_LOCATION_BOTTOMSHEET")
        }
        binding.chatIcon.setOnClickListener { startExpertChat() }
        // Every tap on the map view goes to onMapTap, which picks the sheet or popup by tap kind.
        binding.acgMap.onTap = ::onMapTap

        observeData()
        // These blocks run only while the activity is started; repeatOnLifecycle cancels them on
        // stop and runs them again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { observeChatSessionAcg() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { observeChatLoadingState() }
        }

        // Both requests go out after the observers are set; neither answer is assumed to come
        // first, since each one ends in drawLines.
        acgViewModel.fetchAcgSettingResponse()
        acgViewModel.getAcgCoordinates(
            AstroDataRequest(
                day = selectedProfile.birthDate,
                hour = selectedProfile.birthHour,
                lat = selectedProfile.birthLat,
                lon = selectedProfile.birthLon,
                min = selectedProfile.birthMin,
                month = selectedProfile.birthMonth,
                tzone = selectedProfile.birthTimezone.toDoubleOrNull() ?: 0.0,
                year = selectedProfile.birthYear
            )
        )
    }

    private fun observeData() {
        // Loading shows the loader. An error hides it and shows a toast, and the lines drawn
        // before stay. A success with null data hides the loader and changes nothing else.
        acgViewModel.acgCoordinates.observe(this) { result ->
            when (result) {
                is NetworkResult.Loading -> binding.loader.visibility = View.VISIBLE
                is NetworkResult.Error -> {
                    binding.loader.visibility = View.GONE
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE
                    result.data?.let(::showAstroData)
                }
            }
        }
        // Only a success carrying a response is applied; loading and errors leave the current
        // planet choice and map style as they are.
        acgViewModel.acgSettingResponse.observe(this) { result ->
            if (result is NetworkResult.Success) {
                result.data?.response?.let { settings ->
                    applySettings(settings.planets, settings.line_range, settings.map_effects, settings.line_width)
                }
            }
        }
        // Editing or resetting the settings answers here; a reset is followed by the stored values.
        acgViewModel.editUcgSettingsFirstTime.observe(this) { result ->
            if (result is NetworkResult.Success) acgViewModel.fetchAcgSettingResponse()
        }
    }

    /**
     * Worked case: a midheaven longitude of 120 gives a two-point line from (120, -85) to (120,
     * 85); each entry of midheaven and nadir gets one such line.
     */
    private fun showAstroData(astroData: AstroDataResponse) {
        // Midheaven and nadir lines run along the planet's longitude from pole to pole.
        val meridians = listOf("midheaven" to astroData.midheaven, "nadir" to astroData.nadir)
            .flatMap { (category, longitudes) ->
                longitudes.map { (planet, longitude) ->
                    PlanetLine(
                        planet,
                        category,
                        listOf(Point.fromLngLat(longitude.toDouble(), -85.0), Point.fromLngLat(longitude.toDouble(), 85.0))
                    )
                }
            }
        // The meridian lines come first, followed by the lines from extractSteppedAstroLines;
        // together they replace the previous answer's lines rather than add to them.
        allLines = meridians + extractSteppedAstroLines(astroData)
        crossingData = extractPlanetaryCrossingData(astroData)
        crossingPlaces = extractPlaceCoordinatesFromCrossings(astroData)
        // Draws with selectedPlanets as they stand, which means every planet if the settings
        // haven't arrived yet.
        drawLines()
    }

    /**
     * Called both for fetched settings and for the sheet's choice; lineRange, mapEffect and
     * lineWidth may be null and go to the view model and map view as they are.
     */
    private fun applySettings(planets: List<String>, lineRange: String?, mapEffect: String?, lineWidth: String?) {
        selectedPlanets = planets
        acgViewModel.updateMapEffect(mapEffect)
        binding.acgMap.setMapEffect(mapEffect)
        binding.acgMap.setLineStyle(lineWidth, lineRange)
        drawLines()
    }

    private fun drawLines() {
        // With no stored choice every planet is drawn; ALL_LINES does the same.
        val all = selectedPlanets.isEmpty() || "ALL_LINES" in selectedPlanets
        // Line planets are upper-cased to match the stored names: with ["SUN", "MOON"], a line of
        // "Sun" or "moon" is kept and a "Mars" line is dropped.
        val shown = if (all) allLines else allLines.filter { it.planet.uppercase() in selectedPlanets }
        binding.acgMap.setLines(shown)
        // A crossing and its places are drawn only where both planets' lines are. Crossings name a
        // planet by its first three letters, the node by "nor".
        val shortNames = selectedPlanets.map { if (it == "NODE") "nor" else it.take(3).lowercase() }
        // With ["MARS", "NODE"] the short names are ["mar", "nor"]. A crossing of "mar" and "nor"
        // is kept, one of "mar" and "sun" is dropped, and a null planet name is kept only when
        // every planet is drawn.
        val crossed = { a: String?, b: String? -> all || (a in shortNames && b in shortNames) }
        binding.acgMap.setCrossings(
            crossingData.filter { crossed(it.planet_crossing, it.planet_crossed) },
            crossingPlaces.filter { crossed(it.planet_crossing, it.planet_crossed) }
        )
    }

    private fun openSettings() {
        // The sheet shares this view model and reads its settingResponse.
        acgViewModel.fetchSettingResponse()
        SettingBottomSheet().apply {
            // The current choice goes to the sheet as a new ArrayList, so later changes to
            // selectedPlanets don't reach the sheet's arguments.
            arguments = Bundle().apply { putStringArrayList("selectedCategoryPlanets", ArrayList(selectedPlanets)) }
        }.show(supportFragmentManager, "SETTING_BOTTOMSHEET")
    }

    override fun onSettingsApplied(
        checkedSwitchIds: List<Int>,
        selectedLineRange: String,
        selectedMapEffect: String,
        selectedLineWidth: String
    ) {
        // Switch ids missing from planetSwitches are dropped; with no known switch checked the
        // list is empty, which drawLines treats as every planet.
        val planets = checkedSwitchIds.mapNotNull { planetSwitches[it] }
        // The map is redrawn at once from the sheet's choice, without waiting for the save below
        // to answer.
        applySettings(planets, selectedLineRange, selectedMapEffect, selectedLineWidth)
        acgViewModel.editUcgSettings(
            SettingAcgEditRequest(
                line_range = selectedLineRange,
                line_width = selectedLineWidth,
                map_effects = selectedMapEffect,
                planets = planets
            )
        )
    }

    override fun onResetConfirmed() {
        // Nothing here changes selectedPlanets or the map; they change only when new settings
        // reach the settings observer.
        acgViewModel.reset()
    }

    /**
     * Each tap kind opens its own view: a line opens its interpretation sheet, while crossing,
     * place and bare-map taps open PlaceInfoDialogFragment with the tap's position and screen
     * point. A crossing with no places, or a null place name, gets an empty place name. A bare-map
     * tap passes an empty name and category and null crossing fields, and leaves the other flags
     * at the dialog's defaults.
     */
    private fun onMapTap(tap: AcgMapView.Tap) {
        when (tap) {
            is AcgMapView.Tap.OnLine -> LineClickBottomsheet.newInstance(
                category1 = tap.line.category,
                planet1 = tap.line.planet,
                lat = tap.latitude,
                lon = tap.longitude,
                journeyItemId = "ACG_LINE"
            ).show(supportFragmentManager, "LINE_CLICK_BOTTOMSHEET")

            is AcgMapView.Tap.OnCrossing -> PlaceInfoDialogFragment.newInstance(
                placeName = tap.crossing.places.firstOrNull()?.place ?: "",
                latitude = tap.latitude,
                longitude = tap.longitude,
                category = "planetary_crossing",
                screenX = tap.screenX,
                screenY = tap.screenY,
                isLineCrossing = true,
                showInterpretation = true,
                isPlace = false,
                planetCrossing = tap.crossing.planet_crossing,
                cuspCrossed = tap.crossing.cusp_crossed,
                planetCrossed = tap.crossing.planet_crossed,
                cuspTarget = tap.crossing.cusp_target
            ).show(supportFragmentManager, PlaceInfoDialogFragment.TAG)

            is AcgMapView.Tap.OnPlace -> PlaceInfoDialogFragment.newInstance(
                placeName = tap.place.place,
                latitude = tap.latitude,
                longitude = tap.longitude,
                category = tap.place.category,
                screenX = tap.screenX,
                screenY = tap.screenY,
                isLineCrossing = true,
                showInterpretation = true,
                isPlace = true,
                planetCrossing = tap.place.planet_crossing,
                cuspCrossed = tap.place.cusp_crossed,
                planetCrossed = tap.place.planet_crossed,
                cuspTarget = tap.place.cusp_target
            ).show(supportFragmentManager, PlaceInfoDialogFragment.TAG)

            is AcgMapView.Tap.OnMap -> PlaceInfoDialogFragment.newInstance(
                placeName = "",
                latitude = tap.latitude,
                longitude = tap.longitude,
                category = "",
                screenX = tap.screenX,
                screenY = tap.screenY,
                planetCrossing = null,
                cuspCrossed = null,
                planetCrossed = null,
                cuspTarget = null
            ).show(supportFragmentManager, PlaceInfoDialogFragment.TAG)
        }
    }

    private fun startExpertChat() {
        // The profile's birth data is handed to chatViewModel before the ACG session is created;
        // what follows is up to the collectors started in onCreate.
        chatViewModel.setSelectedProfile(
            selectedProfile.id, selectedProfile.name, selectedProfile.gender,
            selectedProfile.birthDate,
            selectedProfile.birthMonth,
            selectedProfile.birthYear,
            selectedProfile.birthHour,
            selectedProfile.birthMin,
            selectedProfile.birthLat,
            selectedProfile.birthLon,
            selectedProfile.birthPlace,
            selectedProfile.birthTimezone,
            selectedProfile.birthPlace
        )
        chatViewModel.createChatSession_acg()
    }

    /**
     * Only switches listed here turn into planet names in onSettingsApplied; the names must match
     * those drawLines compares, with "NODE" becoming "nor" for crossings.
     */
    private companion object {
        // The planet switches of the settings sheet and the planet names the settings store.
        val planetSwitches = mapOf(
            R.id.switch_all_lines to "ALL_LINES",
            R.id.switch_sun to "SUN",
            R.id.switch_moon to "MOON",
            R.id.switch_mars to "MARS",
            R.id.switch_mercury to "MERCURY",
            R.id.switch_venus to "VENUS",
            R.id.switch_jupiter to "JUPITER",
            R.id.switch_saturn to "SATURN",
            R.id.switch_uranus to "URANUS",
            R.id.switch_neptune to "NEPTUNE",
            R.id.switch_pluto to "PLUTO",
            R.id.switch_nodes to "NODE"
        )
    }
}
