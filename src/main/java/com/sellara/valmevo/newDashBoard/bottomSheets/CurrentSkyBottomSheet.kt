/*
 * Shows a bottom sheet where the user picks either one date with a time (first tab) or a date
 * range (second tab), then passes the shown text to a listener and closes. On view creation it
 * gets a view model scoped to the activity, colors every view from the theme preference, selects
 * the tab stored in the view model, wires tab, date and time listeners, and fills each field with
 * today's values or with values the view model already holds. Ranges come from a Material range
 * picker and are checked against a 30-day limit before being shown as "d Mon, yyyy". The continue
 * button reads the text views back, so the displayed strings are the data sent out; onStart fixes
 * the sheet at 450dp tall.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayout
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentCurrentSkyBottomSheetBinding
import com.sellara.valmevo.utils.ThemePreference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class CurrentSkyBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so every helper below that touches views must run after inflation.
     */
    private lateinit var binding: FragmentCurrentSkyBottomSheetBinding
    /**
     * Nullable: if no listener is set, the continue button still dismisses the sheet but reports
     * nothing.
     */
    private var onDateSelectedListener: OnDateSelectedListener? = null
    /**
     * Scoped to the activity, so its currentSkyState, time, dateFrom and dateTo values outlive
     * this sheet and seed the next one opened from the same activity.
     */
    private lateinit var viewModel: CommonDropDownBottomSheetViewModel

    /**
     * Values 0 and 1 match the tab positions handled in onTabSelected and showContent; the other
     * three only tell showDatePicker which text field to fill.
     */
    private val tabNow = 0
    private val tabWeek = 1
    private val tabMonth = 2
    private val tabMonth1 = 3
    private val tabWeek1 = 4


    interface OnDateSelectedListener {
        /**
         * For id 0 the first argument carries the date text and the second the time text; for ids
         * 1 and 2 they carry the start and end date texts.
         */
        fun onDataSelected(dateFrom: String , dateTo:String , id : Int) // Method to pass range values
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentCurrentSkyBottomSheetBinding.inflate( inflater , container , false )
        return binding.root
    }
    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        this.onDateSelectedListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before setUpUi and setTodayCalendar, which both read view model values.
        viewModel = ViewModelProvider(requireActivity())[CommonDropDownBottomSheetViewModel::class.java]


        // Theme runs first, and tabs are selected in setUpUi before setupTabs adds its listener,
        // so that first selection does not reach onTabSelected and setUpUi calls showContent
        // itself.
        applyCurrentTheme()
        setUpUi()
        setupTabs()
        setupDatePickers()
        setupTimePickers()
        setTodayCalendar()
    }

    private fun applyCurrentTheme() {
        val lightTheme = ThemePreference.isLightTheme(requireContext())
        val bottomSheetBackgroundColor = ContextCompat.getColor(
            requireContext(),
            if (lightTheme) R.color.settings_light_background else R.color.purple_bg
        )
        val tabLayoutFillColor = ContextCompat.getColor(
            requireContext(),
            if (lightTheme) R.color.settings_light_surface else R.color.white_15
        )
        val topPanelFillColor = ContextCompat.getColor(
            requireContext(),
            if (lightTheme) R.color.settings_light_surface_alt else R.color.white_15
        )
        val primaryTextColor = ContextCompat.getColor(
            requireContext(),
            if (lightTheme) R.color.settings_light_text_primary else R.color.white
        )
        val secondaryTextColor = ContextCompat.getColor(
            requireContext(),
            if (lightTheme) R.color.settings_light_text_secondary else R.color.lightGrey
        )
        val accentColor = ContextCompat.getColor(
            requireContext(),
            if (lightTheme) R.color.settings_light_icon else R.color.white
        )
        val ctaColor = ContextCompat.getColor(
            requireContext(),
            if (lightTheme) R.color.settings_light_button else R.color.new_button_colour
        )

        binding.root.setBackgroundColor(bottomSheetBackgroundColor)
        binding.topView.setCardBackgroundColor(topPanelFillColor)
        binding.tablayout.backgroundTintList = ColorStateList.valueOf(tabLayoutFillColor)

        // In the light theme the selected tab uses the button color; in the dark theme it is white
        // with purple text, so the label stays readable.
        val selectedTabBgColor = if (lightTheme) ctaColor else Color.WHITE
        val selectedTabTextColor = if (lightTheme) {
            ContextCompat.getColor(requireContext(), R.color.settings_light_button_text)
        } else {
            ContextCompat.getColor(requireContext(), R.color.purple_bg)
        }
        val unselectedTabBgColor = Color.TRANSPARENT
        val unselectedTabTextColor = secondaryTextColor

        styleTabLayout(
            selectedTabBgColor = selectedTabBgColor,
            unselectedTabBgColor = unselectedTabBgColor,
            selectedTabTextColor = selectedTabTextColor,
            unselectedTabTextColor = unselectedTabTextColor
        )

        binding.allDateSelect.backgroundTintList = ColorStateList.valueOf(tabLayoutFillColor)
        binding.continueButton.setCardBackgroundColor(ctaColor)
        binding.txtError.setTextColor(secondaryTextColor)

        // Recolors every TextView and ImageView under the root, so any view that needs its own
        // color must be set after this call.
        tintViewTree(binding.root, primaryTextColor, accentColor)

        // Set after the tree tint, which would otherwise have given the button label the primary
        // text color.
        binding.continueButtonText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.txtError.setTextColor(secondaryTextColor)
    }

    /**
     * Walks the view tree depth first; the TextView case is checked before ViewGroup, so a view
     * matching both is only recolored and its children are not visited.
     */
    private fun tintViewTree(view: View, textColor: Int, iconTint: Int) {
        when (view) {
            is TextView -> view.setTextColor(textColor)
            is ImageView -> view.setColorFilter(iconTint)
            is ViewGroup -> {
                for (index in 0 until view.childCount) {
                    tintViewTree(view.getChildAt(index), textColor, iconTint)
                }
            }
        }
    }

    /**
     * Tab views are only created and attached after layout, so the work is posted to run later; it
     * also runs after tintViewTree, so these tab text colors override the tree tint.
     */
    private fun styleTabLayout(
        selectedTabBgColor: Int,
        unselectedTabBgColor: Int,
        selectedTabTextColor: Int,
        unselectedTabTextColor: Int
    ) {
        binding.tablayout.post {
            // The first child is expected to be the strip holding the tab views; if it is not a
            // ViewGroup the styling is skipped for this pass.
            val tabStrip = binding.tablayout.getChildAt(0) as? ViewGroup ?: return@post
            for (index in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(index)
                val isSelected = index == binding.tablayout.selectedTabPosition
                // Each pass gives every tab a fresh rounded drawable, filled with the selected or
                // transparent color by comparing its index with selectedTabPosition.
                tabView.background = GradientDrawable().apply {
                    cornerRadius = resources.getDimension(R.dimen.padding_12dp)
                    setColor(if (isSelected) selectedTabBgColor else unselectedTabBgColor)
                }
                findTabTextView(tabView)?.setTextColor(
                    if (isSelected) selectedTabTextColor else unselectedTabTextColor
                )
            }
        }
    }

    /**
     * Depth-first search returning the first TextView found under the tab, or null if there is
     * none.
     */
    private fun findTabTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = findTabTextView(view.getChildAt(index))
                if (child != null) return child
            }
        }
        return null
    }

    /**
     * Only positions 0 and 1 switch the visible panel; any other position leaves the content as it
     * was.
     */
    private fun setupTabs() {
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let { position ->
                    when (position) {
                        tabNow -> showContent(tabNow)
                        tabWeek -> showContent(tabWeek)
                    }
                }
                // Restyles all tabs so the highlighted background follows the newly selected tab.
                applyCurrentTheme()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                applyCurrentTheme()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setTodayCalendar(){
        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so one is added to fit formatDate's 1..12 range; day 5
        // with month index 2 becomes "5 Mar, Y".
        val currentMonth =  calendar.get(Calendar.MONTH) + 1
        val currentYear = calendar.get(Calendar.YEAR)

        val currentHour = calendar.get(Calendar.HOUR_OF_DAY) // 24-hour format
        val currentMinute = calendar.get(Calendar.MINUTE)

        val currentDate = formatDate(currentDay , currentMonth , currentYear.toString())

        // Zero-pads to 24-hour "HH:mm", e.g. hour 9 and minute 5 give "09:05".
        val timeNow = String.format(Locale.getDefault(), "%02d:%02d", currentHour, currentMinute)

        binding.dateNowTxt.text = currentDate

        // A time already stored in the view model wins over the current time.
        if (viewModel.time.value != null){
            binding.txtTime.text = viewModel.time.value
        }else{
            binding.txtTime.text = timeNow
        }

        binding.dateFromWeekTxt.text = currentDate
        binding.dateToWeekTxt.text = currentDate


        binding.dateFromMonthTxt.text = currentDate
        binding.dateToMonthTxt.text = currentDate

        // Both ends must be stored; if either is null, both range fields fall back to today.
        if (viewModel.dateTo.value != null && viewModel.dateFrom.value != null){
            binding.txtStartDate.text = viewModel.dateFrom.value
            binding.txtEndDate.text = viewModel.dateTo.value
        }else{
            binding.txtStartDate.text = currentDate
            binding.txtEndDate.text = currentDate
        }
    }

    private fun setupDatePickers() {
        // Set up click listeners for your "from" and "to" date fields
        binding.dateNowTxt.setOnClickListener {

        }

        // The week "from" field and the range row both open the range picker, while the other
        // fields open the single-date dialog with the key naming the field to fill.
        binding.dateFromWeekTxt.setOnClickListener {
            showDateRangePicker()
        }
        binding.allDateSelect.setOnClickListener {
            showDateRangePicker()
        }
        binding.dateToWeekTxt.setOnClickListener {
            showDatePicker(tabWeek1)
        }
        binding.dateOfBirthFromMonth.setOnClickListener {
            showDatePicker(tabMonth)
        }
        binding.dateOfBirthToMonth.setOnClickListener {
            showDatePicker(tabMonth1)
        }
    }

    /**
     * Opens a single-date dialog at today and writes the result into the field chosen by tabClick;
     * a key with no branch writes nothing.
     */
    private fun showDatePicker(tabClick: Int) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(requireContext(), { _, selectedYear, selectedMonth, selectedDay ->
            val selectedDate = "$selectedDay/${selectedMonth + 1}/$selectedYear"
            when (tabClick) {
                tabNow -> {
                    binding.dateNowTxt.text = selectedDate
                }

                tabWeek -> {
                    binding.dateFromWeekTxt.text = selectedDate
                }

                tabMonth -> {
                    binding.dateFromMonthTxt.text = selectedDate
                }

                tabMonth1 -> {
                    binding.dateToMonthTxt.text = selectedDate
                }

                tabWeek1 ->{
                    binding.dateToWeekTxt.text = selectedDate
                }
            }

        }, year, month, day)

        when (tabClick) {
            tabNow -> {
            }

            // Only the tabWeek key limits the choice, to Monday 00:00 through Sunday 23:59:59.999
            // of the current week.
            tabWeek -> {
                val startOfWeek = getStartOfCurrentWeek()
                val endOfWeek = getEndOfCurrentWeek()
                datePickerDialog.datePicker.minDate = startOfWeek.timeInMillis
                datePickerDialog.datePicker.maxDate = endOfWeek.timeInMillis
            }
        }

        // Show the date picker dialog
        datePickerDialog.show()
    }

    // Function to get the start (Monday) of the current week
    private fun getStartOfCurrentWeek(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY // Set Monday as the first day of the week
        // With Monday as the first day, this moves to the Monday of the week containing today, so
        // on a Sunday it goes back six days.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek) // Set the calendar to the first day of the week
        calendar.set(Calendar.HOUR_OF_DAY, 0) // Set time to the beginning of the day
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    // Function to get the end (Sunday) of the current week
    private fun getEndOfCurrentWeek(): Calendar {
        val calendar = getStartOfCurrentWeek() // Get the start of the week
        // Six days after Monday is Sunday; the end-of-day time makes the whole Sunday fall within
        // a maxDate bound.
        calendar.add(Calendar.DAY_OF_WEEK, 6) // Add 6 days to get to Sunday
        calendar.set(Calendar.HOUR_OF_DAY, 23) // Set time to the end of the day
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar
    }

    // Function to get the start (first day) of the current month
    private fun getStartOfCurrentMonth(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1) // Set to the first day of the month
        calendar.set(Calendar.HOUR_OF_DAY, 0) // Set time to the beginning of the day
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    // Function to get the end (last day) of the current month
    private fun getEndOfCurrentMonth(): Calendar {
        val calendar = getStartOfCurrentMonth() // Get the start of the month
        // Going to the first of the next month and back one day copes with months of 28 to 31
        // days, and in December rolls into January of the next year before stepping back.
        calendar.add(Calendar.MONTH, 1) // Move to the first day of the next month
        calendar.add(Calendar.DAY_OF_MONTH, -1) // Subtract 1 day to get to the last day of the current month
        calendar.set(Calendar.HOUR_OF_DAY, 23) // Set time to the end of the day
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar
    }

    /**
     * The tabNow key shows only the single-date panel; the tabWeek key hides all three panels and
     * shows only the range row; other keys change nothing.
     */
    private fun showContent(tabClick: Int) {
        when (tabClick) {
            tabNow -> {
                binding.llNowData.visibility = View.VISIBLE
                binding.weekData.visibility = View.GONE
                binding.monthData.visibility = View.GONE
                binding.allDateSelect.visibility = View.GONE
            }

            tabWeek -> {
                binding.llNowData.visibility = View.GONE
                binding.weekData.visibility = View.GONE
                binding.monthData.visibility = View.GONE
                binding.allDateSelect.visibility = View.VISIBLE
            }
        }
    }

    private fun setupTimePickers() {
        // Set up click listeners for time pickers
        binding.txtTime.setOnClickListener {
            showTimePicker(binding.txtTime)
        }
    }

    /**
     * Opens a 24-hour time dialog at the current time and writes the result as zero-padded "HH:mm"
     * into the given view.
     */
    private fun showTimePicker(textView: TextView) {

        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        val timePickerDialog = TimePickerDialog(
            requireContext(),
            { _, hourOfDay, minute ->
                val time = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute)
                textView.text = time
            },
            hour,
            minute,
            true
        )
        timePickerDialog.show()
    }

    /**
     * Pre-selects the whole current month and checks the picked range against a 30-day limit
     * before showing it.
     */
    private fun showDateRangePicker() {
        // Get start and end of the current month

        val currentMonthStart = getStartOfCurrentMonth().timeInMillis
        val currentMonthEnd = getEndOfCurrentMonth().timeInMillis

        // Define the constraints for the date range picker
        val constraintsBuilder = CalendarConstraints.Builder()

        // Bounds of the current year (computed but not applied)
        val minDate = Calendar.getInstance().apply {
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis

        val maxDate = Calendar.getInstance().apply {
            set(Calendar.MONTH, Calendar.DECEMBER)
            set(Calendar.DAY_OF_MONTH, 31)
        }.timeInMillis

        // Read by the validator each time it runs; it is assigned only in the positive-button
        // listener below.
        var selectedStartDate: Long? = null  // To store the start date for the validator

        val dateValidator = object : CalendarConstraints.DateValidator {
            // With no stored start every day is selectable; otherwise only days from the start
            // through 30 days after it, both ends inclusive.
            override fun isValid(date: Long): Boolean {
                val startDate = selectedStartDate
                val endDate = startDate?.plus(TimeUnit.DAYS.toMillis(30))

                return startDate == null || (startDate <= date && endDate?.let { date <= it } == true)
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                TODO("Not yet implemented")
            }

            override fun describeContents(): Int {
                return 0
            }

        }

        constraintsBuilder.setValidator(dateValidator)

        // Create the date range picker
        val dateRangePicker = MaterialDatePicker.Builder.dateRangePicker()
            .setSelection( // Set default selection to current month
                Pair(currentMonthStart, currentMonthEnd))
            .setCalendarConstraints(constraintsBuilder.build())  // Apply constraints
            .setTitleText("Select Date Range")
            .setTheme(R.style.ThemeMaterialCalendar)
            .build()

        // Add listener for date range selection
        dateRangePicker.addOnPositiveButtonClickListener { selection ->
            val startDate = selection.first
            // The picker reports each end as a nullable Long, so both are checked before use.
            val endDate = selection.second

            if (startDate != null && endDate != null) {
                // Store the selected start date for validation
                selectedStartDate = startDate
                // An end exactly 30 days after the start is accepted because the check below is
                // strict; 31 days later is rejected.
                val thirtyDaysAfterStart = startDate + TimeUnit.DAYS.toMillis(30)

                Log.d("START_END_DATE", "showDateRangePicker: $startDate $endDate")

                if (endDate > thirtyDaysAfterStart) {
                    Toast.makeText(
                        context,
                        "The end date cannot exceed 30 days from the start date.",
                        Toast.LENGTH_SHORT
                    ).show()
                    // On rejection the continue button is hidden and stays hidden until a valid
                    // range is picked, so the out-of-range dates cannot be sent.
                    binding.continueButton.setVisibility(View.GONE)
                    binding.txtError.setVisibility(View.VISIBLE)
                    binding.txtError.setText("The end date cannot exceed 30 days from the start date.")

                    // Restores the last stored range when both ends exist; otherwise the fields
                    // keep whatever text they already showed.
                    if (viewModel.dateTo.value != null && viewModel.dateFrom.value != null){
                        binding.txtStartDate.text = viewModel.dateFrom.value
                        binding.txtEndDate.text = viewModel.dateTo.value
                    }

                } else {
                    binding.continueButton.setVisibility(View.VISIBLE)
                    binding.txtError.setVisibility(View.GONE)

                    val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // The picker gives days as UTC-midnight milliseconds, so formatting in UTC
                    // keeps the picked day instead of shifting it by the device offset.
                    format.timeZone = TimeZone.getTimeZone("UTC")

                    val startDateFormatted = format.format(Date(startDate))
                    val endDateFormatted = format.format(Date(endDate))

                    Log.d("START_END_DATE", "showDateRangePicker: $startDateFormatted $endDateFormatted")

                    // Show the selected range
                    binding.txtStartDate.text = convertDate(startDateFormatted)
                    // convertDate turns "05/03/Y" into "5 Mar, Y"; the leading zero is lost when
                    // the day is parsed as a number.
                    binding.txtEndDate.text = convertDate(endDateFormatted)
                }
            } else {
                // Reached when either end of the selection is null; the fields and buttons are
                // left unchanged.
                println("No dates selected")
            }
        }

        // Show the date picker
        dateRangePicker.show(requireActivity().supportFragmentManager, "DATE_RANGE_PICKER")
    }

    private fun setUpUi(){
        // State 1 opens on the range tab; 0, null or any other value opens on the first tab.
        when(viewModel.currentSkyState.value){
            0 -> {
                binding.tablayout.getTabAt(0)?.select()
                showContent(tabNow)
            }
            1 -> {
                binding.tablayout.getTabAt(1)?.select()
                showContent(tabWeek)
            }
            else ->{
                binding.tablayout.getTabAt(0)?.select()
                showContent(tabNow)
            }
        }

        binding.continueButton.setOnClickListener {
            // The selected tab decides which texts and which id go to the listener; any position
            // not listed does nothing and the sheet stays open.
            when (binding.tablayout.selectedTabPosition) {
                0 -> {
                    // The first tab sends the date text as the first argument and the time text as
                    // the second.
                    onDateSelectedListener?.onDataSelected(binding.dateNowTxt.text.toString() , binding.txtTime.text.toString() ,0)
                    dismiss()
                }
                1 -> {
                    onDateSelectedListener?.onDataSelected(binding.txtStartDate.text.toString() , binding.txtEndDate.text.toString() , 1)
                    dismiss()
                }
                2 -> {
                    Toast.makeText(requireContext(), "Month", Toast.LENGTH_SHORT).show()
                    onDateSelectedListener?.onDataSelected(binding.dateFromMonthTxt.text.toString() , binding.dateToMonthTxt.text.toString() ,2)
                    dismiss()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val desiredHeightDp = 450f
        // Converts dp to pixels with the screen density, e.g. 450dp at density 2.0 gives 900px.
        val desiredHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            desiredHeightDp,
            resources.displayMetrics
        ).toInt()
        val dialog = dialog

        dialog?.let {
            val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            // Colors the library's sheet container to match the root color chosen in
            // applyCurrentTheme.
            bottomSheet?.let { sheet ->
                sheet.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (ThemePreference.isLightTheme(requireContext())) R.color.settings_light_background else R.color.purple_bg
                    )
                )

                val layoutParams = sheet.layoutParams
                layoutParams.height = desiredHeightPx
                sheet.layoutParams = layoutParams
                // Giving the height, minimum height and peek height the same value makes the
                // collapsed state show the whole 450dp sheet.
                sheet.minimumHeight = desiredHeightPx

                val behavior = BottomSheetBehavior.from(sheet).apply {
                    peekHeight = desiredHeightPx
                    isFitToContents = false
                    isHideable = true
                    state = BottomSheetBehavior.STATE_COLLAPSED

                    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {}

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // A positive offset means the sheet is being dragged above its
                            // collapsed height, so it is forced back to collapsed; downward drags
                            // still work, and with isHideable set the sheet can be swiped away.
                            if (slideOffset > 0f) {
                                this@apply.state = BottomSheetBehavior.STATE_COLLAPSED
                                this@apply.isFitToContents = true
                                this@apply.peekHeight = desiredHeightPx
                            }
                        }
                    })
                }
            }
        }
    }
    /**
     * Turns a 1-based month into its three-letter name; out-of-range months show "Invalid", and
     * the day is not padded, so (5, 3, "Y") gives "5 Mar, Y".
     */
    fun formatDate(day: Int , month: Int, year: String): String {
        val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

        // Ensure month is within valid range
        val monthName = if (month in 1..12) months[month - 1] else "Invalid"

        // Return formatted date string
        return "$day $monthName, $year"
    }

    fun convertDate(inputDate: String): String {
        // Needs at least three slash-separated parts, or the destructuring throws; parts beyond
        // the third are ignored, and a non-numeric day or month throws NumberFormatException.
        val (dayStr, monthStr, year) = inputDate.split("/")
        val day = dayStr.toInt()
        val month = monthStr.toInt()

        val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

        // Get month name from index (ensure it's within valid range)
        val monthName = if (month in 1..12) months[month - 1] else "Invalid"

        // Return formatted date
        return "$day $monthName, $year"
    }

}
