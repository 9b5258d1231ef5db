/*
 * Builds a screen with a snapping list of every day in the current month, today preselected, above
 * a column of seven expandable cards. Day clicks come back from CalendarAdapter to a listener here
 * that flags only the clicked model and resends the shared list, so calendarList2 holds the
 * selection state. Card clicks go through handleLayoutClick, which acts as an accordion: the
 * clicked card toggles and every other card collapses. The adapter must exist before the calendar
 * is filled, which fixes the call order in onCreate.
 */
package com.sellara.valmevo.activity.moonCalculator

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityMoonCalculatorHomePageBinding
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MoonCalculatorHomePage : AppCompatActivity(),View.OnClickListener {
    private lateinit var binding: ActivityMoonCalculatorHomePageBinding
    private lateinit var adapter: CalendarAdapter
    var rePosition = 0
    /**
     * Month source for setUpCalendar; it is only cloned, never moved, so the built month is the
     * month at creation.
     */
    private val cal: Calendar = Calendar.getInstance(Locale.ENGLISH)
    private val currentDate: Calendar = Calendar.getInstance(Locale.ENGLISH)
    /**
     * Dates of the built month in order, rebuilt on each setUpCalendar run and used as its loop
     * counter.
     */
    private val dates = ArrayList<Date>()
    private val calendarList2 = ArrayList<CalendarDateModel>()
    val currentYear: Int = currentDate.get(Calendar.YEAR)

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }
    private val imageResources = arrayOf(
        R.drawable.imm_background,
        R.drawable.fir_background,
        R.drawable.air_background,
        R.drawable.earth_background,
        R.drawable.imm_background,
        R.drawable.fir_background,
        R.drawable.air_background
    )
    private val textArray = arrayOf(
        "Text for Card 0",
        "Text for Card 1",
        "Text for Card 2",
        "Text for Card 3",
        "Text for Card 4",
        "Text for Card 5",
        "Text for Card 6"
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoonCalculatorHomePageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setUpAdapter must run first: setUpCalendar calls setData on the lateinit adapter and
        // would throw UninitializedPropertyAccessException otherwise.
        setUpAdapter()
        setUpCalendar()
        handleCardLayoutAllFun()
        binding.apply {
            back.setOnClickListener { onBackPressed() }
            calendarImg.setOnClickListener {
                startActivity(Intent(this@MoonCalculatorHomePage,MoonCalculatorActivity::class.java))
            }


        }


    }
//recycle view
    private fun setUpAdapter() {
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)

        adapter = CalendarAdapter { calendarDateModel, i ->
            // Handle item click event here
            for ((index, calendarDate) in calendarList2.withIndex()) {
                // Selects only index i; if i is NO_POSITION no index matches and every day is
                // cleared.
                calendarDate.isSelected = (index == i)
                rePosition = i
                Log.d("POSITIONS_CHECK", "setUpAdapter:1 " + rePosition)
                Log.d("POSITIONS_CHECK", "setUpAdapter:2 " + i)
            }
            // Passes back the list the adapter copies from, so all rows rebind with the new flags.
            adapter.setData(calendarList2)

        }
        binding.recyclerView.adapter = adapter
    }

//calender set
    @SuppressLint("NotifyDataSetChanged")
    private fun setUpCalendar() {
        val arrayList = ArrayList<CalendarDateModel>()
        // This local cal shadows the field; the today check below compares against it, while the
        // month comes from this.cal.
        val cal = Calendar.getInstance(Locale.ENGLISH)
        val day = cal[Calendar.DATE]
        val month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)

        Log.d("DAY_CHECK_CALENDAR", "setUpCalendar: MONTH " + month)
        Log.d("DAY_CHECK_CALENDAR", "setUpCalendar: DAY " + day)
        Log.d("DAY_CHECK_CALENDAR", "setUpCalendar: DATE " + cal.time)

        Toast.makeText(this@MoonCalculatorHomePage, "Today is $day $month", Toast.LENGTH_SHORT)
            .show()

        val calendar = this.cal.clone() as Calendar
        // Days in the current month, 28 to 31; in a 30-day month the loop adds 30 dates.
        val maxDays = this.cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        var selectedIndex = -1
        dates.clear()
        // Start from day 1 of a clone so the field keeps today's date.
        calendar[Calendar.DAY_OF_MONTH] = 1

        while (dates.size < maxDays) {
            val date = calendar.time
            val calendarDateModel = CalendarDateModel(date, isSelected = false, isToday = false)

            val dateCalendar = Calendar.getInstance()
            dateCalendar.time = date

            if (dateCalendar[Calendar.YEAR] == cal[Calendar.YEAR] &&
                dateCalendar[Calendar.MONTH] == cal[Calendar.MONTH] &&
                dateCalendar[Calendar.DATE] == cal[Calendar.DATE]
            ) {
                calendarDateModel.isSelected = true
                // Taken before the add, so it equals today's index: the 15th gives 14.
                selectedIndex = dates.size
            }

            dates.add(date)
            arrayList.add(calendarDateModel)
            calendar.add(Calendar.DATE, 1)
        }

        calendarList2.clear()
        // Same model objects as the adapter's list, so isSelected changes made in the click
        // listener reach the shown rows.
        calendarList2.addAll(arrayList)
        adapter.setData(arrayList)

        if (selectedIndex != -1) {
            // Brings today into view; otherwise the list opens at day 1.
            binding.recyclerView.scrollToPosition(selectedIndex)
        }
    }

//calender View
    private fun handleCardLayoutAllFun() {
        for (i in 0 until textArray.size) {
            // Inflated with no parent, so the root's layout_ attributes are dropped and addView
            // gives it the container's default parameters.
            val cardInflater = inflater.inflate(R.layout.new_layout_for_moon, null)
            val mainCard = cardInflater as ConstraintLayout
            val mainImg = mainCard.findViewById<ImageView>(R.id.mainImg)!!
            val headTxt = mainCard.findViewById<TextView>(R.id.headTxt)!!

            // Both arrays hold seven entries, so every card gets an image and heading here.
            if (i < imageResources.size && i < textArray.size) {
                mainImg.setImageResource(imageResources[i])
                headTxt.text = textArray[i]
            }

            mainCard.setOnClickListener {
                // i is fixed per iteration, so each card reports its own index, which matches its
                // child index only if allCardLinear started empty.
                handleLayoutClick(i)
            }

            binding.allCardLinear.addView(mainCard)
        }
    }

    private fun handleLayoutClick(index: Int) {
        val childCount = binding.allCardLinear.childCount
        for (i in 0 until childCount) {
            // The cast and the !! lookups assume every child was inflated from
            // new_layout_for_moon.
            val childLayout = binding.allCardLinear.getChildAt(i) as ConstraintLayout
            val expandableContent = childLayout.findViewById<LinearLayout>(R.id.expandableContent)!!
            val card = childLayout.findViewById<CardView>(R.id.imgCard)!!
            val arrow = childLayout.findViewById<ImageView>(R.id.arrow)!!
            if (i == index) {
                if (expandableContent.visibility == View.VISIBLE) {
                    expandableContent.visibility = View.GONE
                    val layoutParams = card.layoutParams
                    layoutParams.height = resources.getDimensionPixelSize(R.dimen.dimen_minimum_98)
                    arrow.setImageResource(R.drawable.ic_arrow)  // Set arrow for collapsed state
                } else {
                    // The animation runs only when expanding; collapsing snaps shut.
                    TransitionManager.beginDelayedTransition(childLayout, AutoTransition())
                    expandableContent.visibility = View.VISIBLE
                    val layoutParams = card.layoutParams
                    // The params are edited in place; the visibility change requests the layout
                    // pass that applies the new height.
                    layoutParams.height = resources.getDimensionPixelSize(R.dimen.card_height_para)
                    arrow.setImageResource(R.drawable.arrow_up)  // Set arrow for expanded state
                }
            } else {
                // Every other card is collapsed, keeping at most one open.
                expandableContent.visibility = View.GONE
                val layoutParams = card.layoutParams
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.dimen_minimum_98)
                arrow.setImageResource(R.drawable.ic_arrow)  // Set arrow for collapsed state
            }
        }
    }

    override fun onClick(view: View?) {

    }
}
