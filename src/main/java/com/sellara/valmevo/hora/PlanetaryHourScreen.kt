/*
 * Draws the planetary hour screen in Compose and loads the slots it shows. A LaunchedEffect keyed
 * on the selected day, place label and refresh token does the loading. It reads the place from
 * shared preferences, calls getHoraMuhurtaDinman with the current time at that place, stores the
 * answer and marks the slot running now. The layout only reads remembered state that this effect
 * and the user fill in. The tab row and a pointer handler switch selectedTab, the list shows the
 * day or night slots, and tapping a slot sets selectedHoraForSheet to open a bottom sheet. Date
 * and place changes go back to the caller through callbacks. FetchAndPersistUserSettingCallback
 * separately writes a chosen place into the server-side user settings.
 */
package com.sellara.valmevo.hora

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.JsonObject
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.HoraData
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.HoraSlot
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.PlanetaryHourPeriod
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.LocalCustomThemeColors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone

/**
 * The planetary hours (horas) of the selected date at the place kept in the "MyPrefs" place
 * preferences: the day and night slots from the hora_muhurta_dinman answer, in two tabs (swipe or
 * tap), with the hora running now highlighted. Before the first day hora of today the previous
 * night is still running, so an automatically chosen date moves back one day.
 */
@Composable
fun PlanetaryHourScreen(
    title: String,
    selectedDate: Calendar,
    isDateManuallySelected: Boolean,
    isAutoShiftedByPreviousNight: Boolean,
    placeLabel: String,
    placeRefreshToken: Int,
    onDateChanged: (Calendar) -> Unit,
    onAutoShiftedChanged: (Boolean) -> Unit,
    onTodayClicked: (Calendar) -> Unit,
    onManualDateSelected: (Calendar) -> Unit,
    onShowDatePicker: () -> Unit,
    onBackClick: () -> Unit,
    innerPadding: PaddingValues,
    onPlaceClick: () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current
    // Read once per composition lifetime from the application context, so the same preferences
    // object serves every rerun of the effect.
    val placePrefs = remember { context.applicationContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE) }
    // Tab 0 is Day and tab 1 is Night.
    val selectedTab = remember { mutableStateOf(0) }
    // Becomes true as soon as the user picks a tab by tap or gesture. From then on the effect
    // stops choosing the tab automatically.
    val userChangedTab = remember { mutableStateOf(false) }
    // Holds the period and time text of the hora running now, or null when the shown date has
    // none. The list rows read it for highlighting.
    val activeSelection = remember { mutableStateOf<ActiveHoraSelection?>(null) }
    // Non-null while the detail sheet is open for that slot.
    val selectedHoraForSheet = remember { mutableStateOf<HoraSlot?>(null) }
    var horaData by remember { mutableStateOf<HoraData?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    var errorText by remember { mutableStateOf<String?>(null) }

    // Built from year, month and day only, so the effect reruns when the calendar day changes but
    // not when a new Calendar with the same date arrives. Month is zero-based here, which is fine
    // because the string is only a key.
    val dayKey = "${selectedDate.get(Calendar.YEAR)}-${selectedDate.get(Calendar.MONTH)}-${selectedDate.get(Calendar.DAY_OF_MONTH)}"
    // A change of any key cancels the running load and starts a new one.
    LaunchedEffect(dayKey, placeLabel, placeRefreshToken) {
        // Coordinates and zone are stored as text. A missing or non-numeric value parses to null.
        val lat = placePrefs.getString("place_lat", "")?.toDoubleOrNull()
        val lon = placePrefs.getString("place_lon", "")?.toDoubleOrNull()
        val tzone = placePrefs.getString("timeZone", "")?.toDoubleOrNull()
        // Without a full place, the old slots are cleared and a prompt is shown instead of calling
        // the service.
        if (lat == null || lon == null || tzone == null) {
            horaData = null
            errorText = "Choose a place to see its planetary hours."
            return@LaunchedEffect
        }
        isLoading = true
        errorText = null
        // The zone is in hours and is converted to milliseconds: 5.5 gives 19,800,000, so the
        // calendar reads the clock at the place rather than on the device.
        val now = calendarForOffsetMillis((tzone * 3_600_000).toLong())
        // Any exception thrown by the call becomes a null response and ends up as the error text
        // below.
        val response = runCatching {
            RetroApiClient.createNewService(RetrofitApiInterface::class.java).getHoraMuhurtaDinman(
                HoraMuhurtaDinmanRequest(
                    day = selectedDate.get(Calendar.DAY_OF_MONTH),
                    month = selectedDate.get(Calendar.MONTH) + 1,
                    year = selectedDate.get(Calendar.YEAR),
                    hour = now.get(Calendar.HOUR_OF_DAY),
                    min = now.get(Calendar.MINUTE),
                    lat = lat,
                    lon = lon,
                    tzone = tzone
                )
            )
        }.getOrNull()
        // Loading ends before the answer is checked, so a failed answer shows the error text
        // rather than the spinner.
        isLoading = false
        // Null unless the call succeeded and its body carries hora data. Assigning it even when
        // null clears slots from an earlier place or date.
        val hora = response?.takeIf { it.isSuccessful }?.body()?.hora
        horaData = hora
        if (hora == null) {
            errorText = "Planetary hours are not available right now."
            return@LaunchedEffect
        }
        // Compares the date at the place, now, with the selected date, so "today" follows the
        // place's zone.
        val isToday = now.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == selectedDate.get(Calendar.DAY_OF_YEAR)
        // Minutes since midnight at the place: 14:35 gives 14 × 60 + 35 = 875.
        val nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        // Start of the first day slot in minutes, or null when there is no day slot or its time
        // text does not parse.
        val dayStart = hora.day?.firstOrNull()?.let { slotRange(it)?.first }
        // Before today's first day hora the previous night is still running.
        if (isToday && !isDateManuallySelected && !isAutoShiftedByPreviousNight &&
            dayStart != null && nowMinutes < dayStart
        ) {
            // Example: at 05:10 (310 minutes), with the first day hora starting at 06:12 (372),
            // the date moves back one day and is flagged as shifted. The flag stops a second
            // shift. Returning early leaves the highlight to the rerun that the new day key
            // triggers.
            onAutoShiftedChanged(true)
            onDateChanged((selectedDate.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) })
            return@LaunchedEffect
        }
        // Day slots are only highlighted when the selected date is today at the place.
        val runningDay = hora.day.orEmpty().firstOrNull { isToday && slotContains(it, nowMinutes) }
        // Night slots also count on the auto-shifted date, whose night runs into this morning.
        // slotContains handles slots that wrap past midnight.
        val runningNight = hora.night.orEmpty().firstOrNull {
            (isToday || isAutoShiftedByPreviousNight) && slotContains(it, nowMinutes)
        }
        // A running day slot wins over a night slot. The night selection carries the shift flag,
        // and no match clears the highlight.
        activeSelection.value = when {
            runningDay != null -> ActiveHoraSelection(PlanetaryHourPeriod.DAY, runningDay.time, false)
            runningNight != null -> ActiveHoraSelection(PlanetaryHourPeriod.NIGHT, runningNight.time, isAutoShiftedByPreviousNight)
            else -> null
        }
        // Opens the Night tab when a night hora is running, otherwise the Day tab, unless the user
        // has already picked one.
        if (!userChangedTab.value) {
            selectedTab.value = if (activeSelection.value?.activePeriod == PlanetaryHourPeriod.NIGHT) 1 else 0
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .padding(innerPadding)
    ) {
        // Top bar: back, title, and a date-picker button that only reports through
        // onShowDatePicker.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = colors.textColor)
            }
            Text(text = title, color = colors.textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            IconButton(onClick = onShowDatePicker) {
                Icon(Icons.Filled.DateRange, contentDescription = "Pick a date", tint = colors.textColor)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Formats the selected date in the device locale as short weekday, day, short month
            // and year.
            Text(
                text = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(selectedDate.time),
                color = colors.textColor,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = "Today",
                color = colors.textColor,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.cardBackgroundColor)
                    .clickable { onTodayClicked(Calendar.getInstance()) }
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colors.cardBackgroundColor)
                .clickable(onClick = onPlaceClick)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.LocationOn, contentDescription = null, tint = colors.textColor)
            Spacer(Modifier.width(8.dp))
            // A blank label falls back to a prompt. The row stays tappable either way.
            Text(text = placeLabel.ifBlank { "Choose a place" }, color = colors.textColor)
        }
        TabRow(selectedTabIndex = selectedTab.value, containerColor = colors.backgroundColor, contentColor = colors.textColor) {
            listOf("Day", "Night").forEachIndexed { index, label ->
                Tab(
                    selected = selectedTab.value == index,
                    onClick = {
                        userChangedTab.value = true
                        selectedTab.value = index
                    },
                    text = { Text(label) }
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .pointerInput(Unit) { with(PlanetaryHourPointerInputHandler(selectedTab, userChangedTab)) { invoke() } }
        ) {
            // An empty list is used when there is no data yet.
            val slots = if (selectedTab.value == 0) horaData?.day.orEmpty() else horaData?.night.orEmpty()
            // Loading takes precedence over the error, and the error over the list, so only one of
            // them shows.
            when {
                isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = colors.textColor)
                errorText != null -> Text(
                    text = errorText.orEmpty(),
                    color = colors.textColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center).padding(24.dp)
                )
                else -> LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each row is built by PlanetaryHourItemContent from the whole slot list, the
                    // context and the tab, active and sheet states, and is then invoked with the
                    // item scope and index.
                    items(slots.size) { i ->
                        PlanetaryHourItemContent(slots, shouldHighlightDisplayedList = true, context, selectedTab, activeSelection, selectedHoraForSheet).invoke(this, i)
                    }
                }
            }
        }
    }

    // The sheet shows while a slot is chosen, and dismissing it clears the choice.
    selectedHoraForSheet.value?.let { slot ->
        ModalBottomSheet(
            onDismissRequest = { selectedHoraForSheet.value = null },
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                Text(text = "${slot.hora.orEmpty()} hora", color = colors.textColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                Text(text = slot.time.orEmpty(), color = colors.textColorLight)
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/** One hora: its ruling planet and time range; the running one stands out. */
@Composable
fun HoraRow(horaSlot: HoraSlot, isHighlighted: Boolean, context: Context, onClick: () -> Unit) {
    // The row is highlighted or plain only as the caller decides; HoraRow does no time comparison
    // itself.
    val colors = LocalCustomThemeColors.current
    // The running hour sits on the button colour (black in the light theme, pink in the dark one):
    // its text is white there.
    val textColor = if (isHighlighted) Color.White else colors.textColor
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (isHighlighted) colors.buttonBackgroundColor2 else colors.cardBackgroundColor)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = horaSlot.hora.orEmpty(),
            color = textColor,
            fontWeight = if (isHighlighted) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier.weight(1f)
        )
        Text(text = horaSlot.time.orEmpty(), color = textColor)
    }
}

/**
 * Saves the chosen place into the user's server settings: the settings just read are posted
 * back with the new place, coordinates and time zone, keeping the other values.
 */
class FetchAndPersistUserSettingCallback(
    private val api: RetrofitApiInterface,
    private val placeName: String,
    private val latitude: String,
    private val longitude: String,
    private val placeTimezone: String,
    private val activity: PlanetaryHourComposeActivity
) : Callback<JsonObject> {
    /**
     * Starts from the settings object under "response" in the body read before. Nothing is posted
     * if that call failed, the object is absent, or the activity is finishing.
     */
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val settings = response.body()?.get("response")?.takeIf { it.isJsonObject }?.asJsonObject
        if (!response.isSuccessful || settings == null || activity.isFinishing) return
        val postBody = JsonObject()
        // Only these six settings are carried over, and only when each is a non-blank JSON
        // primitive. A blank or structured value is left out of the post.
        listOf("node_type", "house_type", "aspects", "part_of_fortune", "theme", "language").forEach { key ->
            settings.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
                ?.let { postBody.addProperty(key, it) }
        }
        // The new place and its coordinates and zone are always written, as the strings they were
        // given.
        postBody.addProperty("place", placeName)
        postBody.addProperty("lat", latitude)
        postBody.addProperty("lon", longitude)
        postBody.addProperty("tzone", placeTimezone)
        // The result of the save is ignored whether it succeeds or fails.
        api.postUserSetting(postBody).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) = Unit
            override fun onFailure(call: Call<JsonObject>, t: Throwable) = Unit
        })
    }

    /**
     * A failed read saves nothing.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) = Unit
}

/** The settings' time zone in hours ("5.5", "-4") as milliseconds; null when it is not a number. */
fun parseSettingsTimezoneOffsetMillis(rawTimezone: String): Long? =
    rawTimezone.trim().toDoubleOrNull()?.let { (it * 3_600_000).toLong() }

/** A calendar whose fields read in a zone that is offsetMillis ahead of UTC. */
fun calendarForOffsetMillis(offsetMillis: Long): Calendar =
    Calendar.getInstance(SimpleTimeZone(offsetMillis.toInt(), "place"))

// Start and end of a slot as minutes of the day, from times like "06:12 - 07:14" or "6:12 AM - 7:14 AM".
private fun slotRange(slot: HoraSlot): Pair<Int, Int>? {
    // Each h:mm match becomes minutes of the day, with an optional am/pm. "6:12 PM - 7:14 PM"
    // gives 1092 and 1154, "12:30 AM" gives 30, and an hour of 24 wraps to 0.
    val times = Regex("""(\d{1,2}):(\d{2})\s*([AaPp][Mm])?""").findAll(slot.time.orEmpty()).map { match ->
        var hour = match.groupValues[1].toInt() % 24
        val suffix = match.groupValues[3].lowercase()
        if (suffix == "pm" && hour < 12) hour += 12
        if (suffix == "am" && hour == 12) hour = 0
        hour * 60 + match.groupValues[2].toInt()
    }.toList()
    // Only the first two times count. Fewer than two means the slot has no usable range.
    return if (times.size >= 2) times[0] to times[1] else null
}

// Night horas run past midnight, so a range whose end is before its start wraps.
private fun slotContains(slot: HoraSlot, minutes: Int): Boolean {
    // The end minute is excluded. For "23:40 - 00:45" (start 1420, end 45), 10 and 1430 are inside
    // and 100 is outside. A range whose start equals its end contains nothing.
    val (start, end) = slotRange(slot) ?: return false
    return if (start <= end) minutes in start until end else minutes >= start || minutes < end
}
