package com.sellara.valmevo.newDashBoard.introScreen.questionPage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.CardQuestionItemBinding
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.introScreen.onboardingV2.SliderProfilePageV2
import com.sellara.valmevo.utils.LocaleHelper

/**
 * The question after sign-in: what the user wants to see first (birth chart, daily horoscope,
 * moon calendar, love match or transits). Proceed opens the first-profile form with the choice as
 * its "question_page_key"; the form then leads to that screen. Either way out of this page marks
 * the initial flow as shown (IS_INITIAL_FLOW_SHOW), so the splash goes to the dashboard next time.
 * The page's views are looked up by id: its binding class (ActivityUserQuestionPageBinding) is a
 * data-binding one, whose generated implementation the build doesn't make.
 */
class UserQuestionPage : AppCompatActivity() {

    /** The page key each card stands for, in the order of the cards. */
    private val pageKeys = listOf("horizontalCardPage", "verticalCardPage", "moonPage", "lovePage", "transitPage")

    private lateinit var cards: List<CardData>

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_question_page)
        val questions = findViewById<RecyclerView>(R.id.rlQuestions)!!
        val goToDashboard = findViewById<TextView>(R.id.goToDashboard)!!

        findViewById<TextView>(R.id.txtHeader)?.text = getString(R.string.what_do_you_want_to_know)
        findViewById<TextView>(R.id.btnText)?.text = getString(R.string.proceed)
        goToDashboard.text = getString(R.string.go_to_dashboard)

        cards = listOf(
            CardData(getString(R.string.birth_chart), getString(R.string.question_birth_chart_description), false, R.drawable.birth_chart_new_icon),
            CardData(getString(R.string.daily_horoscope), getString(R.string.question_daily_horoscope_description), false, R.drawable.categories_home),
            CardData(getString(R.string.moon_calendar), getString(R.string.question_moon_calendar_description), false, R.drawable.chart_moon),
            CardData(getString(R.string.love_compatibility), getString(R.string.question_love_compatibility_description), false, R.drawable.categories_love),
            CardData(getString(R.string.transits), getString(R.string.question_transits_description), false, R.drawable.birth_reports)
        )
        questions.layoutManager = LinearLayoutManager(this)
        questions.adapter = QuestionAdapter()

        findViewById<ImageView>(R.id.arrow)?.setOnClickListener { finish() }
        findViewById<View>(R.id.proceedBtn)?.setOnClickListener {
            val chosen = cards.indexOfFirst { it.ischecked }
            if (chosen < 0) {
                Toast.makeText(this, R.string.please_select_an_option, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            markInitialFlowShown()
            startActivity(Intent(this, SliderProfilePageV2::class.java).putExtra("question_page_key", pageKeys[chosen]))
            finish()
        }
        goToDashboard.setOnClickListener {
            markInitialFlowShown()
            startActivity(Intent(this, MainDashBoard::class.java))
            finish()
        }
    }

    private fun markInitialFlowShown() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IS_INITIAL_FLOW_SHOW", true).apply()
    }

    private inner class QuestionAdapter : RecyclerView.Adapter<QuestionAdapter.Holder>() {
        inner class Holder(val item: CardQuestionItemBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(CardQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = cards.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val card = cards[position]
            holder.item.txtTitle.text = card.title
            holder.item.txtDescription.text = card.description
            holder.item.imageQuestion.setImageResource(card.image)
            holder.item.checkBox.visibility = if (card.ischecked) View.VISIBLE else View.INVISIBLE
            holder.item.root.setOnClickListener {
                // One choice at a time.
                cards.forEach { it.ischecked = false }
                card.ischecked = true
                notifyDataSetChanged()
            }
        }
    }
}
