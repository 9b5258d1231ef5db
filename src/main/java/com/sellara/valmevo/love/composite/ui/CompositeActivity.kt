/*
 * Shows a composite-compatibility screen for two partners whose birth details arrive as two nested
 * Bundles in the launching Intent. CompositeActivity turns each Bundle into a birth-details
 * request and a display profile, passes the request to CompositeViewModel, then renders
 * CompositeRoute from the collected UI state. CompositeRoute picks between a loader, an error view
 * and CompositeAdvancedContent, which maps the response into per-chart presentations and lets the
 * user switch between the composite chart and each partner's own chart. Sections read the selected
 * chart, and taps set a single sheetContent state that drives one shared bottom sheet.
 */
package com.sellara.valmevo.love.composite.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.love.composite.model.CompositeBirthDetails
import com.sellara.valmevo.love.composite.model.CompositePersonRequest
import com.sellara.valmevo.love.composite.model.CompositeProfileDisplay
import com.sellara.valmevo.love.composite.model.CompositeRequest
import com.sellara.valmevo.love.composite.viewmodel.CompositeUiState
import com.sellara.valmevo.love.composite.viewmodel.CompositeViewModel
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import java.util.Locale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.love.composite.bottomsheet.CompositeDetailBottomSheet
import com.sellara.valmevo.love.composite.bottomsheet.CompositeSheetContent
import com.sellara.valmevo.love.composite.components.CompositeAdvancedHero
import com.sellara.valmevo.love.composite.components.CompositeAdvancedPatternSection
import com.sellara.valmevo.love.composite.components.CompositeAdvancedShapeSection
import com.sellara.valmevo.love.composite.components.CompositeAspectPreviewSection
import com.sellara.valmevo.love.composite.components.CompositeBigThreeAnglesSection
import com.sellara.valmevo.love.composite.components.CompositeChartSelector
import com.sellara.valmevo.love.composite.components.CompositeElementsHemisphereSection
import com.sellara.valmevo.love.composite.components.CompositeHousesSection
import com.sellara.valmevo.love.composite.components.CompositePlanetListSection
import com.sellara.valmevo.love.composite.components.CompositePowerRankingSection
import com.sellara.valmevo.love.composite.components.CompositeScreenHeader
import com.sellara.valmevo.love.composite.components.CompositeStrengthChallengeSection
import com.sellara.valmevo.love.composite.components.CompositeWheelSection
import com.sellara.valmevo.love.composite.components.CompositeJosefRegular
import com.sellara.valmevo.love.composite.components.compositeSignFromDegree
import com.sellara.valmevo.love.composite.model.CompositeBigThree
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.love.composite.model.CompositeChartPresentation
import com.sellara.valmevo.love.composite.model.CompositeChartType
import com.sellara.valmevo.love.composite.model.CompositeResponse
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

/**
 * Hosts the screen: it parses both partner Bundles once in onCreate and decides whether the view
 * model's state or a fixed error is shown.
 */
class CompositeActivity : BaseActivity() {
    private val viewModel: CompositeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.track(
            activity = this,
            type = FortuneJourneyType.SYNASTRY,
            itemId = "COMPOSITE_CHART"
        )
        enableEdgeToEdge()
        // Either Bundle may be absent; buildRequest and toDisplayProfile both treat a null Bundle
        // as missing data rather than failing.
        val firstPartnerBundle = intent.extras?.getBundle(FIRST_PROFILE_DETAILS)
        val secondPartnerBundle = intent.extras?.getBundle(SECOND_PROFILE_DETAILS)
        val request = buildRequest(
            firstPartnerBundle = firstPartnerBundle,
            secondPartnerBundle = secondPartnerBundle
        )
        // listOfNotNull drops a profile whose name is blank or whose month is out of range, so
        // this list can hold 0, 1 or 2 entries even when the request was built.
        val profiles = listOfNotNull(
            firstPartnerBundle?.toDisplayProfile(),
            secondPartnerBundle?.toDisplayProfile()
        )
        // Loading starts only when both birth details parsed. The view model from viewModels()
        // outlives activity recreation, so this call repeats on each recreation with the same
        // request; unlike retry, it passes no force flag.
        request?.let(viewModel::load)

        setContent {
            ValmeVoTheme(
                forceDarkSystemBars = !ThemePreference.isLightTheme(this)
            ) {
                val customColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                // Read during composition, so the bar icon shade follows the stored preference
                // whenever this block recomposes.
                val isLight = ThemePreference.isLightTheme(this)
                val uiState by viewModel.uiState.collectAsState()
                // SideEffect runs after every successful composition, reapplying both bar colours
                // so they track theme colour changes; dark icons are used only in the light theme.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLight
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLight
                    )
                }
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = customColors.backgroundColor
                ) { innerPadding ->
                    CompositeRoute(
                        state = if (request == null || profiles.size != 2) {
                            CompositeUiState.Error("Profile birth details are incomplete.")
                        } else {
                            uiState
                        },
                        profiles = profiles,
                        onBack = ::finish,
                        onRetry = {
                            request?.let { viewModel.load(it, force = true) }
                        },
                        modifier = Modifier
                            .background(customColors.backgroundColor)
                            .padding(innerPadding)
                    )
                }
            }
        }
    }

    /**
     * Returns null as soon as either partner lacks usable birth details, so a request is only
     * built with both persons; person_a always comes from the first Bundle.
     */
    private fun buildRequest(
        firstPartnerBundle: Bundle?,
        secondPartnerBundle: Bundle?
    ): CompositeRequest? {
        val leftBirth = firstPartnerBundle?.toBirthDetails() ?: return null
        val rightBirth = secondPartnerBundle?.toBirthDetails() ?: return null
        return CompositeRequest(
            person_a = CompositePersonRequest(leftBirth),
            person_b = CompositePersonRequest(rightBirth)
        )
    }

    /**
     * Only latitude and longitude are validated: they are stored as strings and must parse as
     * doubles. The integer and timezone fields use Bundle defaults, so a missing BIRTH_HOUR
     * becomes 0 and a missing TIMEZONE becomes 0.0.
     */
    private fun Bundle.toBirthDetails(): CompositeBirthDetails? {
        val latitude = getString("LATITUDE")?.toDoubleOrNull() ?: return null
        val longitude = getString("LONGITUDE")?.toDoubleOrNull() ?: return null
        return CompositeBirthDetails(
            date = getInt("BIRTH_DATE"),
            month = getInt("BIRTH_MONTH"),
            year = getInt("BIRTH_YEAR"),
            hour = getInt("BIRTH_HOUR"),
            minute = getInt("BIRTH_MIN"),
            timezone_offset = getDouble("TIMEZONE"),
            latitude = latitude,
            longitude = longitude
        )
    }

    /**
     * Builds the display labels for one partner, or null when the name is blank or BIRTH_MONTH is
     * outside 1 to 12. For month 3, day 14, year 1990 the date label is "Mar 14 1990".
     */
    private fun Bundle.toDisplayProfile(): CompositeProfileDisplay? {
        val displayName = getString("NAME")?.takeIf { it.isNotBlank() } ?: return null
        val monthName = MonthLabels.getOrNull(getInt("BIRTH_MONTH") - 1) ?: return null
        // String?.toBoolean is true only for "true" in any letter case, so a missing key or "yes"
        // means the time is known and gets formatted.
        val isTimeUnknown = getString("IS_TIME_UNKNOWN").toBoolean()
        return CompositeProfileDisplay(
            name = displayName,
            dateLabel = "$monthName ${getInt("BIRTH_DATE")} ${getInt("BIRTH_YEAR")}",
            timeLabel = if (isTimeUnknown) "" else formatProfileTime(getInt("BIRTH_HOUR"), getInt("BIRTH_MIN")),
            place = getString("BIRTH_PLACE").orEmpty()
        )
    }

    /**
     * Converts a 24-hour time to a 12-hour label. Hour 0 gives "12:05 AM" for minute 5, hour 12
     * gives "12:00 PM", hour 13 gives "1:00 PM".
     */
    private fun formatProfileTime(hour: Int, minute: Int): String {
        val amPm = if (hour < 12) "AM" else "PM"
        val displayHour = hour % 12
        val safeHour = if (displayHour == 0) 12 else displayHour
        // Locale.US keeps Western digits and fixed formatting regardless of the device locale;
        // %02d pads minute 7 to "07".
        return String.format(Locale.US, "%d:%02d %s", safeHour, minute, amPm)
    }

    companion object {
        /**
         * Intent-extra keys under which the launcher must place each partner's nested Bundle; a
         * missing key leads to the incomplete-details error.
         */
        private const val FIRST_PROFILE_DETAILS = "FIRST_PROFILE_DETAILS"
        private const val SECOND_PROFILE_DETAILS = "SECOND_PROFILE_DETAILS"

        /**
         * Index 0 is January, so toDisplayProfile subtracts one from the 1-based BIRTH_MONTH;
         * labels stay English whatever the device language.
         */
        private val MonthLabels = listOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        )
    }
}

/**
 * Stateless screen body: the header with back action is always shown, and only the area below it
 * changes with the state. Idle and Loading share the same centred loader.
 */
@Composable
fun CompositeRoute(
    state: CompositeUiState,
    profiles: List<CompositeProfileDisplay>,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = localCustomThemeColors.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
    ) {
        CompositeScreenHeader(
            title = "Composite Compatibility",
            colors = colors,
            onBack = onBack,
        )

        when (state) {
            CompositeUiState.Idle,
            CompositeUiState.Loading,
                -> Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CommonAppLoader()
            }

            is CompositeUiState.Error -> CompositeError(
                message = state.message,
                colors = colors,
                onRetry = onRetry,
            )

            is CompositeUiState.Success -> CompositeAdvancedContent(
                response = state.response,
                profiles = profiles,
                colors = colors,
            )
        }
    }
}

/**
 * Renders a loaded response. The chosen chart type survives recreation through rememberSaveable,
 * while an open sheet does not because sheetContent uses plain remember.
 */
@Composable
private fun CompositeAdvancedContent(
    response: CompositeResponse,
    profiles: List<CompositeProfileDisplay>,
    colors: CustomThemeColors,
) {
    // Stored as the enum name string so it can be saved in the instance state without a custom
    // saver.
    var selectedTypeName by rememberSaveable { mutableStateOf(CompositeChartType.COMPOSITE.name) }
    // Falls back to COMPOSITE if the saved name no longer matches any enum constant.
    val selectedType = runCatching { CompositeChartType.valueOf(selectedTypeName) }
        .getOrDefault(CompositeChartType.COMPOSITE)
    var sheetContent by remember { mutableStateOf<CompositeSheetContent?>(null) }
    // Recomputed only when the response or profiles change, not on each tab switch.
    val presentations = remember(response, profiles) {
        response.toPresentations(profiles)
    }
    // If the selected chart is missing from the response, the composite chart is shown instead;
    // the selector then highlights COMPOSITE because it reads presentation.type. With neither
    // chart present nothing is drawn, not even the bottom sheet.
    val presentation = presentations[selectedType] ?: presentations[CompositeChartType.COMPOSITE] ?: return
    val selectedChart = presentation.chart
    val powerPlanets = selectedChart.planet_strength?.planets.orEmpty()
    val planets = selectedChart.planets.orEmpty()
    val aspects = selectedChart.aspects.orEmpty()
    val houses = selectedChart.houses.orEmpty()
    // Taken from the whole response rather than the selected chart; it is only used for the
    // composite tab below. Lists holding only null or blank strings count as empty.
    val hasStrengthChallenges = response.strengths.orEmpty().any { !it.isNullOrBlank() } ||
            response.challenges.orEmpty().any { !it.isNullOrBlank() }
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize()) {
    // Keyed composition: ScrollState and other per-chart state
    // must not survive switching Composite ↔ Person A ↔ Person B.
    key(presentation.type) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor),
        ) {
            // Name fallbacks match those used in toPresentations, so tab labels and chart labels
            // agree when a profile is missing.
            CompositeChartSelector(
                selected = presentation.type,
                primaryName = profiles.getOrNull(0)?.name ?: "Person A",
                secondaryName = profiles.getOrNull(1)?.name ?: "Person B",
                colors = colors,
                onSelected = { selectedTypeName = it.name },
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 10.dp),
            )

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
            ) {

                // The hero's info text switches between a composite explanation and a per-person
                // one; person charts use their presentation label as the title.
                val isComposite = presentation.type == CompositeChartType.COMPOSITE
                val infoTitle = if (isComposite) "Composite chart" else presentation.label
                val infoBody = if (isComposite) {
                    "The astrological blueprint of your relationship — the story of 'Us'.\n\nCalculated by finding the exact midpoints between both partners' planets, this chart represents the relationship as its own unique entity. It reveals the shared destiny and core dynamics of your union."
                } else {
                    "The distinct astrological signature of the individual. It highlights the unique traits, needs, and personal energy they bring into the partnership before any blending occurs."
                }
                item {
                    CompositeAdvancedHero(
                        presentation = presentation,
                        response = response,
                        colors = colors,
                        infoButtonText = infoTitle,
                        infoButtonBody = infoBody,
                        onInfoButtonClick = { sheetContent = CompositeSheetContent.Info(infoTitle, infoBody) },
                        modifier = SectionModifier,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // The wheel needs the ascendant; without it the section is skipped entirely.
                if (selectedChart.ascendant != null) {
                    item {
                        CompositeWheelSection(
                            chart = selectedChart,
                            colors = colors,
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                val big3 = presentation.bigThree
                // The section is hidden only when all three signs are blank and all four angles
                // are null; any single sign or angle is enough to show it.
                val hasBigThree = !(big3.sun_sign.isNullOrBlank() &&
                        big3.moon_sign.isNullOrBlank() &&
                        big3.rising_sign.isNullOrBlank() &&
                        selectedChart.ascendant == null &&
                        selectedChart.descendant == null &&
                        selectedChart.midheaven == null &&
                        selectedChart.vertex == null)
                if (hasBigThree) {
                    item {
                        CompositeBigThreeAnglesSection(
                            bigThree = big3,
                            chart = selectedChart,
                            colors = colors,
                            onAngleClick = { sheetContent = CompositeSheetContent.Angle(it) },
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                // Shown when any element has both a count and a name, or either hemisphere axis
                // has a name or a count.
                val hasElements = selectedChart.elements?.elements?.any { it.count != null && !it.name.isNullOrBlank() } == true ||
                        selectedChart.hemisphere?.east_west?.let { !it.name.isNullOrBlank() || it.count != null } == true ||
                        selectedChart.hemisphere?.north_south?.let { !it.name.isNullOrBlank() || it.count != null } == true
                if (hasElements) {
                    item {
                        CompositeElementsHemisphereSection(
                            chart = selectedChart,
                            colors = colors,
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                val shape = selectedChart.chart_shape
                // A chart shape counts as present if it has a shape name, a leading planet, or any
                // non-blank handle entry.
                val hasShape = shape != null && (
                        !shape.shape.isNullOrBlank() ||
                        !shape.leading_planet.isNullOrBlank() ||
                        shape.handle.orEmpty().any { it.isNotBlank() })
                val hasMoonPhase = selectedChart.moon_phase?.let {
                    !it.moon_phase_name.isNullOrBlank() || !it.moon_phase_description.isNullOrBlank() || it.illumination_percent != null
                } == true
                // Shape and moon phase share one section, so it appears when either has data.
                if (hasShape || hasMoonPhase) {
                    item {
                        CompositeAdvancedShapeSection(
                            chart = selectedChart,
                            colors = colors,
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                // Only the presence of the pattern object is checked, not whether it holds any
                // pattern.
                val hasPatterns = selectedChart.aspect_patterns != null
                if (hasPatterns) {
                    item {
                        CompositeAdvancedPatternSection(
                            chart = selectedChart,
                            colors = colors,
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                val hasPowers = powerPlanets.any {
                    it.rank != null || !it.name.isNullOrBlank() || !it.planet_id.isNullOrBlank() ||
                            it.total_power != null || it.percent != null
                }
                if (hasPowers) {
                    item {
                        CompositePowerRankingSection(
                            chart = selectedChart,
                            colors = colors,
                            onPlanetClick = { selectedChart.planets.orEmpty().firstOrNull { p -> p.planet_id == it }?.let { planet -> sheetContent = CompositeSheetContent.Planet(presentation.chart, presentation.type, planet) } },
                            onDetail = if (presentation.type != CompositeChartType.COMPOSITE) {
                                { context.openCompositePowerRanking(selectedChart, presentation.label, presentation.type) }
                            } else {
                                null
                            },
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                val hasPlanets = planets.any {
                    !it.name.isNullOrBlank() || !it.planet_id.isNullOrBlank() || !it.sign.isNullOrBlank() ||
                            it.full_degree != null || it.house != null
                }
                if (hasPlanets) {
                    item {
                        CompositePlanetListSection(
                            chart = selectedChart,
                            colors = colors,
                            showFooter = presentation.type != CompositeChartType.COMPOSITE,
                            onPlanetClick = { selectedChart.planets.orEmpty().firstOrNull { p -> p.planet_id == it }?.let { planet -> sheetContent = CompositeSheetContent.Planet(presentation.chart, presentation.type, planet) } },
                            onDetail = {
                                context.openCompositePlanets(
                                    chart = selectedChart,
                                    label = presentation.label,
                                    type = presentation.type
                                )
                            },
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                val hasAspects = aspects.any {
                    !it.aspecting_planet.isNullOrBlank() || !it.aspected_planet.isNullOrBlank() ||
                            !it.type.isNullOrBlank() || it.orb != null || it.strength != null
                }
                // An aspect row counts if any of its identifying or numeric fields is set, so
                // entirely empty rows alone hide the section.
                if (hasAspects) {
                    item {
                        CompositeAspectPreviewSection(
                            chart = selectedChart,
                            colors = colors,
                            onAspectClick = { sheetContent = CompositeSheetContent.Aspect(it) },
                            onDetail = {
                                context.openCompositeAspects(
                                    chart = selectedChart,
                                    label = presentation.label,
                                    type = presentation.type
                                )
                            }, modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                val hasHouses = houses.any {
                    it.house != null || it.degree != null || !it.sign.isNullOrBlank()
                }
                if (hasHouses) {
                    item {
                        CompositeHousesSection(
                            chart = selectedChart,
                            colors = colors,
                            onHouseClick = { sheetContent = CompositeSheetContent.House(it, presentation.chart) },
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                // Strengths and challenges belong to the relationship as a whole, so they appear
                // only on the composite tab.
                if (presentation.type == CompositeChartType.COMPOSITE && hasStrengthChallenges) {
                    item {
                        CompositeStrengthChallengeSection(
                            response = response,
                            colors = colors,
                            modifier = SectionModifier,
                        )
                        Spacer(modifier = Modifier.height(48.dp))
                    }
                } else {
                    // Keeps the same 48 dp bottom gap at the end of the list when the strengths
                    // section is absent.
                    item {
                        Spacer(modifier = Modifier.height(48.dp))
                    }
                }
            }
        }
    }
    }
    // A single sheet serves every tap target; a non-null sheetContent shows it and dismissing
    // clears the state.
    sheetContent?.let { content ->
        CompositeDetailBottomSheet(
            content = content,
            colors = colors,
            onDismiss = { sheetContent = null },
            onAspectClick = { aspect ->
                sheetContent = CompositeSheetContent.Aspect(aspect)
            },
        )
    }
}

/**
 * Shows the generic error string from resources; the two equal-weight spacers split the free
 * height so the text sits in the vertical middle.
 */
@Composable
private fun CompositeError(
    message: String,
    colors: CustomThemeColors,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(R.string.something_went_wrong),
            color = colors.textColorLight,
            fontSize = 16.sp,
            fontFamily = CompositeJosefRegular,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
/**
 * Builds one presentation per chart present in the response; an absent chart leaves its type out
 * of the map, which is why the lookup above falls back. Inside CompositeActivity this content only
 * renders with two profiles, so index 0 is always the first partner.
 */
private fun CompositeResponse.toPresentations(
    profiles: List<CompositeProfileDisplay>,
): Map<CompositeChartType, CompositeChartPresentation> {
    val map = mutableMapOf<CompositeChartType, CompositeChartPresentation>()
    composite_chart?.let { chart ->
        map[CompositeChartType.COMPOSITE] = CompositeChartPresentation(
            type = CompositeChartType.COMPOSITE,
            label = "Composite",
            profile = null,
            chart = chart,
            bigThree = composite_big3 ?: chart.deriveBigThree(),
        )
    }
    primary_chart?.let { chart ->
        map[CompositeChartType.PRIMARY] = CompositeChartPresentation(
            type = CompositeChartType.PRIMARY,
            label = profiles.getOrNull(0)?.name ?: "Person A",
            profile = profiles.getOrNull(0),
            chart = chart,
            bigThree = chart.deriveBigThree(),
        )
    }
    secondary_chart?.let { chart ->
        map[CompositeChartType.SECONDARY] = CompositeChartPresentation(
            type = CompositeChartType.SECONDARY,
            label = profiles.getOrNull(1)?.name ?: "Person B",
            profile = profiles.getOrNull(1),
            chart = chart,
            bigThree = chart.deriveBigThree(),
        )
    }
    return map
}

/**
 * Planet ids are matched exactly as "sun" and "moon", so ids in other letter cases leave those
 * signs null.
 */
private fun CompositeChart.deriveBigThree(): CompositeBigThree {
    val sun = planets.orEmpty().firstOrNull { it.planet_id == "sun" }?.sign
    val moon = planets.orEmpty().firstOrNull { it.planet_id == "moon" }?.sign
    // The first-house cusp sign is preferred; only when no house 1 exists is the ascendant degree
    // converted through compositeSignFromDegree, and with neither the rising sign is null.
    val rising = houses.orEmpty().firstOrNull { it.house == 1 }?.sign ?: ascendant?.let { compositeSignFromDegree(it) }
    return CompositeBigThree(moon_sign = moon, rising_sign = rising, sun_sign = sun)
}
/**
 * One shared padding instance applied to every section so their margins stay uniform.
 */
private val SectionModifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp)
