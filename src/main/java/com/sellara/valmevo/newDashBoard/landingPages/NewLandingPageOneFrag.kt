/*
 * Shows a purchase landing page for one of six report kinds, chosen by an integer id that
 * newInstance puts into the fragment arguments and onCreate reads back. onViewCreated first fills
 * the header texts from per-report setup methods that depend on the saved language, then asks
 * CommonViewModel for prices for the same id. Each price LiveData observer stores its value and
 * calls loadData, which rebuilds the whole RecyclerView list from a heading row, per-report
 * content rows and a closing price row. Both buy buttons open the purchase activity that matches
 * the id.
 */
package com.sellara.valmevo.newDashBoard.landingPages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellara.valmevo.adapter.CommonAdapter
import com.sellara.valmevo.R
import com.sellara.valmevo.SynastryLanding.NewSynastryBuyNow
import com.sellara.valmevo.databinding.FragmentLandingPageOneBinding
import com.sellara.valmevo.model.CommonLayoutType
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.viewModels.CommonViewModel

/**
 * Bundle key shared by newInstance, which writes the report id, and onCreate, which reads it.
 */
private const val ARG_PARAM1 = "id"
/**
 * A simple [Fragment] subclass.
 * Use the [NewLandingPageOneFrag.newInstance] factory method to
 * create an instance of this fragment.
 */
class NewLandingPageOneFrag : Fragment(), View.OnClickListener{
    /**
     * Selects the report; every when in this class maps 0 to 5 to a report and sends any other
     * value to the natal chart branch. It stays 0 when the fragment has no arguments.
     */
    private var reportId: Int = 0
    /**
     * Filled by the strikePrice observer; null until that LiveData first emits, and passed as-is
     * into the closing price row.
     */
    private var strikePrice: String? = null
    /**
     * Holds the "You save ..." text built by the savePrice observer, not the raw value.
     */
    private var savePrice: String?= null
    /**
     * Filled by the price observer; null until the first emission.
     */
    private var price: String? = null
    /**
     * Read in onViewCreated before any setup method runs; "en" (any case) picks the
     * report-specific English texts, any other value picks generic strings and skips most content
     * rows.
     */
    private var langType: String? = null
    /**
     * Set by the header setup method for the current report and shown in the "People bought" line.
     */
    private var peopleCount: String? = null
    /**
     * Report title from resources, used as the header text and as the format argument of
     * price_desc for non-English languages.
     */
    private var toolBarTitle: String? = null
    private var forAddProfile:String = "TRANSITSBUYNOW"
    private var priceDesc:String = ""
    private var landHeadline:String = ""
    /**
     * Host activity captured in onAttach; used as the context for the buy intents and the layout
     * manager, and finished by the imgLayoutTool click.
     */
    private var activity: Activity? = null
    private lateinit var sharedPreferences : SharedPreferences
    private lateinit var binding: FragmentLandingPageOneBinding
    private lateinit var model: CommonViewModel
    private lateinit var adapter: CommonAdapter
    /**
     * The list of rows the adapter is built on; loadData clears and refills it in place on every
     * call.
     */
    private lateinit var arrayList: ArrayList<CommonLayoutType>

    /**
     * Stores the context only when it is an Activity, so the field stays null for any other kind
     * of host context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity)
            activity = context
    }

    /**
     * Reads the report id; with no arguments bundle the id keeps its default of 0, which shows the
     * natal chart page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            reportId = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent; the binding is kept in a
        // field that every later method uses.
        binding = FragmentLandingPageOneBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /// get the api data from view model
        model = ViewModelProvider(this).get(CommonViewModel::class.java)
        // Starts loading price data for this report; the results arrive through the LiveData
        // fields observed below, not as a return value.
        model.price(reportId)

        sharedPreferences = CommonFuctions.getDefaultSharePreference()
        // Must run before the when below, because every setup method branches on langType.
        langType = sharedPreferences.getString("language_type", "en")

        // set data in text view and people count desc
        when(reportId) {
            // Each branch sets toolBarTitle, peopleCount, landHeadline and priceDesc, which the
            // next four lines copy into the header views.
            0 -> setupNatalChartReport()
            1 -> setupLifeForecastReport()
            2 -> setupSolarReturnReport()
            3 -> setupLoveCompatibilityReport()
            4 -> setupVedicKundliReport()
            5 -> setupCompatibilityStarSignReport()
            else -> setupNatalChartReport()
        }
        // For example reportId 2 sets peopleCount to "28892", giving "28892 People bought this
        // report".
        binding.peopleDesc.text = "$peopleCount People bought this report"
        binding.heading.text = toolBarTitle
        binding.desc.text = landHeadline
        binding.priceDesc.text = priceDesc

        // Each of the three price observers calls loadData, so the list is rebuilt once per
        // emission. The closing row always holds the latest values known, and any that have not
        // arrived are still null. Binding to viewLifecycleOwner stops delivery once the view is
        // destroyed.
        model.price.observe(viewLifecycleOwner){
            binding.mainPrice.text = it
            price = it
            loadData()
        }
        model.strikePrice.observe(viewLifecycleOwner){
            binding.strikePrice.text = it
            strikePrice = it
            loadData()
        }

        model.savePrice.observe(viewLifecycleOwner){
            // The prefix is added once here, e.g. an emission of "40%" becomes "You save 40%".
            // That same text goes to the discount view and to the closing row.
            savePrice = "You save $it"
            binding.discount.text = savePrice
            loadData()
        }

        // The value is used as a drawable resource id. A null value makes the !! throw, and the
        // catch then shows ic_error in place of the cover.
        model.coverImage.observe(viewLifecycleOwner){
            try {
                binding.pdfCard.setImageResource(it!!)
            }catch (e:Exception){
                e.printStackTrace()

                binding.pdfCard.setImageResource(R.drawable.ic_error)
            }
        }

        setButtonArrowAnimation()
        // ORs the strike-through flag onto the existing flags, so paint settings already on the
        // view are kept.
        binding.strikePrice.paintFlags = binding.strikePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // loadData, called from the observers above, needs arrayList and adapter, which are only
        // created here. This works because lifecycle-bound LiveData observers are called only once
        // the view lifecycle reaches STARTED, after onViewCreated has returned.
        arrayList = ArrayList()
        adapter = CommonAdapter(arrayList,requireActivity())
        binding.reyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.reyclerView.adapter = adapter
        // Both the button and its blinking arrow go to onClick and lead to the same purchase
        // screen.
        binding.buyNow.setOnClickListener(this)
        binding.buyNowArrow.setOnClickListener(this)
    }

    /**
     * Rebuilds all rows: a "What you get" heading, then rows the per-report method appends
     * straight to arrayList, then a closing row with prices and texts. Natal in English gives 15
     * rows in total, and 10 for other languages. `data` is a fresh empty list that the setup
     * method wraps in its other-reports row.
     */
    private fun loadData(){
        // Clearing first keeps repeated observer calls from stacking duplicate rows.
        arrayList.clear()
        arrayList.add(CommonLayoutType(1,"What you get"))
        val data = ArrayList<CommonLayoutType>()
        when (reportId){
            0 -> setupNatalChartReportData(data)
            1 -> setupLifeForecastReportData(data)
            2 -> setupSolarReturnReportData(data)
            3 -> setupLoveCompatibilityReportData(data)
            4 -> setupVedicKundliReportData(data)
            5 -> setupCompatibilityStarSignReportData(data)
            else -> setupNatalChartReportData(data)

        }

        // Carries price, strikePrice, peopleCount, the title, priceDesc, landHeadline and
        // savePrice; any price the view model has not emitted yet is null.
        arrayList.add(CommonLayoutType(4, price,strikePrice,peopleCount,toolBarTitle,priceDesc,landHeadline,savePrice))
        // The list was changed in place, so the adapter is told that every row may have changed.
        adapter.notifyDataSetChanged()
    }


    /**
     * Fades the arrow from invisible to fully visible over 700 ms and back, without end, after a
     * 20 ms offset, so one full blink takes 1400 ms.
     */
    private fun setButtonArrowAnimation() {
        //Set Button Arrow blink animation
        val animation1: Animation = AlphaAnimation(0.0f, 1.0f)
        animation1.duration = 700L
        animation1.startOffset = 20L
        animation1.repeatMode = Animation.REVERSE
        animation1.repeatCount = Animation.INFINITE
        binding.buyNowArrow.startAnimation(animation1)
    }

    /**
     * The id-to-activity mapping matches the setup methods: 0 natal, 1 transits, 2 solar return, 3
     * synastry, 4 Vedic, 5 compatibility, and anything else natal. The imgLayoutTool branch
     * finishes the host activity if one was stored in onAttach.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.buyNow, R.id.buyNowArrow -> {
                startActivity(
                    when(reportId){
                        0 -> Intent(activity, NewNatalBuyNow::class.java)
                        1 -> Intent(activity, NewTransistBuyNow::class.java)
                        2 -> Intent(activity, NewSolarReturnBuyNow::class.java)
                        3 -> Intent(activity, NewSynastryBuyNow::class.java)
                        4 -> Intent(activity,NewVedicBuyNow::class.java)
                        5 -> Intent(activity,NewCompatibilityBuyNow::class.java)
                        else -> Intent(activity, NewNatalBuyNow::class.java)
                    }

                )
            }

            R.id.imgLayoutTool -> activity?.finish()
        }

    }

    /**
     * Sets header data for the life forecast (transits) report; English takes the transits
     * headline and price text, other languages take a generic headline and price_desc formatted
     * with the title.
     */
    private fun setupLifeForecastReport(){
        toolBarTitle = getString(R.string.life_forecast_report)
        forAddProfile = "TRANSITSBUYNOW"
        peopleCount = "35499"

        if (langType.equals("en", ignoreCase = true)){
            landHeadline = getString(R.string.transits_landing_headline)
            priceDesc = getString(R.string.transist_landing_price_desc)
        } else{
            landHeadline = getString(R.string.access_your_horoscope_whenever_you_want)
            priceDesc = getString(R.string.price_desc, toolBarTitle)
        }
    }

    /**
     * Sets header data for the love compatibility (synastry) report, with the same English or
     * generic split as the other reports.
     */
    private fun setupLoveCompatibilityReport(){
        toolBarTitle = getString(R.string.love_compatibility_report)
        forAddProfile = "SYNASTRYBUYNOW"
        peopleCount = "26339"

        if (langType.equals("en", ignoreCase = true)){
            landHeadline = getString(R.string.synastry_landing_headline)
            priceDesc = getString(R.string.synastry_landing_price_desc)
        } else{
            landHeadline = getString(R.string.access_your_horoscope_whenever_you_want)
            priceDesc = getString(R.string.price_desc, toolBarTitle)
        }
    }

    /**
     * Sets header data for the solar return report, with English-specific headline and price text.
     */
    private fun setupSolarReturnReport(){
        toolBarTitle = getString(R.string.solar_return_report)
        forAddProfile = "SOLARRETURNBUYNOW"
        peopleCount = "28892"

        if (langType.equals("en", ignoreCase = true)){
            landHeadline = getString(R.string.solar_landing_headline)
            priceDesc = getString(R.string.solar_landing_price_desc)
        } else{
            landHeadline = getString(R.string.access_your_horoscope_whenever_you_want)
            priceDesc = getString(R.string.price_desc, toolBarTitle)
        }
    }

    /**
     * Sets header data for the Vedic kundli report; it has no language check, so every language
     * gets the generic headline and price_desc formatted with the title.
     */
    private fun setupVedicKundliReport(){
        toolBarTitle = getString(R.string.your_vedic_kundli_pdf)
        forAddProfile = "TRANSITSBUYNOW"
        peopleCount = "23873"

            landHeadline = getString(R.string.access_your_horoscope_whenever_you_want)
            priceDesc = getString(R.string.price_desc, toolBarTitle)
    }

    /**
     * Sets header data for the compatibility star sign report; in English it reuses the natal
     * landing headline and price text.
     */
    private fun setupCompatibilityStarSignReport(){
        toolBarTitle = getString(R.string.compatibilty_star_sign_report)
        forAddProfile = "COMPATIBILITYBUYNOW"
        peopleCount = "829"

        if (langType.equals("en", ignoreCase = true)){
            landHeadline = getString(R.string.natal_landing_headline)
            priceDesc = getString(R.string.natal_landing_price_desc)
        } else{
            landHeadline = getString(R.string.access_your_horoscope_whenever_you_want)
            priceDesc = getString(R.string.price_desc, toolBarTitle)
        }
    }

    /**
     * Sets header data for the natal chart report; this is also what any unknown id shows.
     */
    private fun setupNatalChartReport(){
        toolBarTitle = getString(R.string.natal_chart_report)
        forAddProfile = "NATALBUYNOW"
        peopleCount = "32894"

        if (langType.equals("en", ignoreCase = true)){
            landHeadline = getString(R.string.natal_landing_headline)
            priceDesc = getString(R.string.natal_landing_price_desc)
        } else{
            landHeadline = getString(R.string.access_your_horoscope_whenever_you_want)
            priceDesc = getString(R.string.price_desc, toolBarTitle)
        }
    }

    /**
     * Adds transit rows after loadData's heading. Rows with 0 carry a title, a text and a
     * six-hex-digit string, rows with 1 a single heading, rows with 5 an image URL and a hex
     * string, and the 2 row wraps otherReports. English adds 12 rows here; other languages add
     * only the section heading, 3 images and the other-reports row, 5 rows.
     */
    private fun setupLifeForecastReportData(otherReports: ArrayList<CommonLayoutType>){
        val isEnglish = langType.equals("en", ignoreCase = true)

        if (isEnglish){
            //Intro First section
            arrayList.add(CommonLayoutType(0,getString(R.string.transits_landing_t1),getString(R.string.transits_landing_p1),"ebf0ff"))

            //Personalize Report
            arrayList.add(CommonLayoutType(0,getString(R.string.transits_landing_t2),getString(R.string.transits_landing_p2),"fee8e6"))
        }

        //What Your Transit Report Gives
        arrayList.add(CommonLayoutType(1,"What Do You Get in Your Transit Report"))

        if (langType.equals("en", ignoreCase = true)){
            //What You get?
            arrayList.add(CommonLayoutType(0,getString(R.string.transits_landing_t3),getString(R.string.transits_landing_p3),"fbf7df"))
            arrayList.add(CommonLayoutType(0,getString(R.string.transits_landing_t4),getString(R.string.transits_landing_p4),"e8f5ed"))
            arrayList.add(CommonLayoutType(0,getString(R.string.transits_landing_t5),getString(R.string.transits_landing_p5),"f3e8fe"))
            arrayList.add(CommonLayoutType(0,getString(R.string.transits_landing_t6),getString(R.string.transits_landing_p6),"feefe4"))
            // This row has an empty title and only a paragraph.
            arrayList.add(CommonLayoutType(0,"",getString(R.string.transits_landing_p7),"e2f8f9"))


        }

        //Zodiac Chart images
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/transit_02.jpg", "f3e8fe"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/transit_03.jpg", "ebf0ff"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/transit_04.jpg", "fee8e6"))

        //Other Report Cards
        arrayList.add(CommonLayoutType(2,otherReports))
    }

    /**
     * Adds synastry rows: in English 2 intro rows, the section heading, 5 detail rows, 4 images
     * and the other-reports row, 13 in all. Other languages add 6: the heading, the images and the
     * other-reports row.
     */
    private fun setupLoveCompatibilityReportData(otherReports: ArrayList<CommonLayoutType>){
        val isEnglish = langType.equals("en", ignoreCase = true)

        if (isEnglish){
            //Intro First section
            arrayList.add(CommonLayoutType(0,getString(R.string.synastry_landing_t1),getString(R.string.synastry_landing_p1),"ebf0ff"))
            arrayList.add(CommonLayoutType(0,getString(R.string.synastry_landing_t2),getString(R.string.synastry_landing_p2),"fee8e6"))
        }

        //What Your Synastry Report Gives
        arrayList.add(CommonLayoutType(1,"What Do You Get in Your Synastry Report"))

        if (langType.equals("en", ignoreCase = true)){
            //What You get?
            arrayList.add(CommonLayoutType(0,getString(R.string.synastry_landing_t3),getString(R.string.synastry_landing_p3),"fbf7df"))
            arrayList.add(CommonLayoutType(0,getString(R.string.synastry_landing_t4),getString(R.string.synastry_landing_p4),"e8f5ed"))
            arrayList.add(CommonLayoutType(0,getString(R.string.synastry_landing_t5),getString(R.string.synastry_landing_p5),"f3e8fe"))
            arrayList.add(CommonLayoutType(0,getString(R.string.synastry_landing_t6),getString(R.string.synastry_landing_p6),"feefe4"))
            arrayList.add(CommonLayoutType(0,getString(R.string.synastry_landing_t7),getString(R.string.synastry_landing_p7),"e2f8f9"))
        }

        //Zodiac Chart images
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/love_01.jpg", "f3e8fe"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/love_02.jpg", "ebf0ff"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/love_03.jpg", "fee8e6"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/love_04.jpg", "f5b0a0"))

        //Other Report Cards
        arrayList.add(CommonLayoutType(2,otherReports))
    }

    /**
     * Adds solar return rows. The two "comprehensive" and "easy to read" rows are added for every
     * language, so English adds 14 rows and other languages 7.
     */
    private fun setupSolarReturnReportData(otherReports: ArrayList<CommonLayoutType>){
        val isEnglish = langType.equals("en", ignoreCase = true)

        if (isEnglish){
            //Intro First section
            arrayList.add(CommonLayoutType(0,getString(R.string.solar_landing_t1),getString(R.string.solar_landing_p1),"ebf0ff"))
            arrayList.add(CommonLayoutType(0,getString(R.string.solar_landing_t2),getString(R.string.solar_landing_p2),"fee8e6"))
        }

        //What Your Solar Return Report Gives
        arrayList.add(CommonLayoutType(1,"What Do You Get in Your Solar Return Report"))

        if (langType.equals("en", ignoreCase = true)){
            //What You get?
            arrayList.add(CommonLayoutType(0,getString(R.string.solar_landing_t3),getString(R.string.solar_landing_p3),"fbf7df"))
            arrayList.add(CommonLayoutType(0,getString(R.string.solar_landing_t4),getString(R.string.solar_landing_p4),"e8f5ed"))
            arrayList.add(CommonLayoutType(0,getString(R.string.solar_landing_t5),getString(R.string.solar_landing_p5),"f3e8fe"))
            arrayList.add(CommonLayoutType(0,getString(R.string.solar_landing_t6),getString(R.string.sola_landing_p6),"feefe4"))
            arrayList.add(CommonLayoutType(0,getString(R.string.solar_landing_t7),getString(R.string.solar_landing_p7),"e2f8f9"))
        }

        //Comprehensive report section
        arrayList.add(CommonLayoutType(0,getString(R.string.a_comprehensive_report),getString(R.string.solar_return_report_para2),"f3e8fe"))

            //What You get?
            arrayList.add(CommonLayoutType(0,getString(R.string.easy_to_read),getString(R.string.solar_return_report_para3),"ebf0ff"))


        //Zodiac Chart images
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/solar_01.jpg", "ebf0ff"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/solar_02.jpg", "fee8e6"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/solar_03.jpg", "fee8e6"))

        //Other Report Cards
        arrayList.add(CommonLayoutType(2,otherReports))
    }



    /**
     * Adds Vedic rows with hard-coded English text and no language check, so every language gets
     * the same 10 rows: one heading, eight text rows and the other-reports row.
     */
    private fun setupVedicKundliReportData(otherReports: ArrayList<CommonLayoutType>){

        //What You get?
        arrayList.add(CommonLayoutType(1,"It is packed with 100s of baffling astrological facts about you and your life"))
        arrayList.add(CommonLayoutType(0,"Let Your Horoscope Do The Talking","Your horoscope can reveal every little detail about your character, your life and everything else affecting you in your lifetime through the planetary arrangement in the skies at the time of your birth. Find out what your horoscope is shaping your life experiences through the personal horoscope in vedic style by StarGuide.","ebf0ff"))
        arrayList.add(CommonLayoutType(0,"See what secrets are your birth charts telling about you","Vedic Astrology does not have one aspect. It has many aspects that can be explored with different charts like Ascendant, Navmansha, moon and more. These charts tell you about different nuances of your subconscious mind and your personality that come together and decide the course and quality of your life.Find out what breathtaking stories are your Vedic charts telling about you and see how you are actually meant to do in this lifetime!","fee8e6"))
        arrayList.add(CommonLayoutType(0,"Explore yourself through all the houses and signs in your birth chart","You would be surprised how the nine planets behave differently in different houses and different signs. And, how drastically that affects your life!, You can't know until you see it and experience it yourself. So, get your free horoscope with detailed analysis and understand the effect of all nine planets on your career, health, finance, relationships and more.","fbf7df"))

        arrayList.add(CommonLayoutType(0,"See what the planets have to say about you","If you want to live a full, meaningful and productive life, you need to know the planet placements in your horoscope. You will have to understand whether a particular planet is yogkaraka, benefic, malefic or neutral in your kundali.The good thing is you can get to know all this analysis in an instant as per house and sign when you rely on the StarGuide.","e8f5ed"))
        arrayList.add(CommonLayoutType(0,"Do you know who you are with all your numbers put together?","Did you know that the numbers have their own vibrations which produce various effects and influences on us? This personalized report gives you a complete numerological analysis based on your birthdate and name.","feefe4"))
        arrayList.add(CommonLayoutType(0,"Do you have Pitra Dosha?","Pitra Dosha is a karmic debt of the ancestors and reflected in your horoscope in the form of planetary combinations. Get to know whether your kundli is free from Pitra Dosha and what are their remedies.","f3e8fe"))
        arrayList.add(CommonLayoutType(0,"Be clear about your Sadesati timelines","Sadesati is the seven and a half year period in which Saturn moves through 3 signs. Firstly the Moon sign second being the one before the moon sign and then, the one after the moon sign. This time has the life changing effect on the individual and requires a lot of preparation.The good this is that this report gives you the complete date and time for all the three sadesati periods coming in your life and their remedies before hand.","e2f8f9"))
        arrayList.add(CommonLayoutType(0,"Strengthen Yourself Spiritually With Gems and Rudrakhsha"," You need to know that Gems therapy and mantra recitation are two most powerful remedies of averting the malefic effects of planets.Discover the power of different gems, many energetic mantras that can transform the different areas of your life.Figure out which is the best Gem and Mantra for you with StarGuide.","ebf0ff"))

        //Other Report Cards
        arrayList.add(CommonLayoutType(2,otherReports))
    }

    /**
     * Adds compatibility star sign rows with hard-coded English text. English adds 6 text rows and
     * other languages only the two friendship and compatibility rows. This method adds no images
     * and no other-reports row.
     */
    private fun setupCompatibilityStarSignReportData(otherReports: ArrayList<CommonLayoutType>){
        val isEnglish = langType.equals("en", ignoreCase = true)

        if (isEnglish){
            //Intro First section
            arrayList.add(CommonLayoutType(0,"What Makes You Uniquely You?","Find out what makes you unique, from your strengths and weaknesses to your deepest desires.","ebf0ff"))
            arrayList.add(CommonLayoutType(0,"Do You Know Your Love Language?","Love isn't just about heart flutters and poetic moments. Learn about What's your love style? How do you approach romance and what makes your heart beat faster? Explore the depths of romantic inclinations, relationship dynamics, and even the sizzle (or fizzle) of sexual compatibility linked to your sign. Learn why you might be drawn magnetically to certain signs and the romance lessons your zodiac might be trying to teach you.","fee8e6"))
        }

        //What You get?
        arrayList.add(CommonLayoutType(0,"Why Do Certain Friendships Click and Some Don\u2019t?","Learn about the bonds that make your friendships flourish or falter. Learn how to nurture those connections that mean the most. Dive into understanding why that Cancer friend is your go-to person for deep talks, but your Gemini mate is the life of every party. Also, discover the secrets behind those unspoken friendship bonds.","fbf7df"))
        arrayList.add(CommonLayoutType(0,"How Compatible Are You with Others?","Numbers don't lie, especially when the stars are involved. Evaluate your zodiac\u2019s distinct personality traits, delve into love compatibility, pinpoint compatibility highlights and challenges, and discern emotional and sexual compatibility with other zodiac signs, all represented by a transparent compatibility score.","e8f5ed"))

        //What You get?
        if (langType.equals("en", ignoreCase = true)) {
            arrayList.add(CommonLayoutType(0,"What's Your Light and Shadow?","Every sign has its luminous glow and shadowy corners. Dive into an insightful analysis of the strengths that make your sign shine and the challenges that provide growth. Embrace the full spectrum of your zodiac personality and harness both your radiant positives and intriguing negatives.","f3e8fe"))
            arrayList.add(CommonLayoutType(0,"What Surprises Does the Year Hold for You?","What\u2019s your Zodiac Year looking like? Whether you're bracing for a whirlwind romance, career highlights, or simply a year of introspection, let us give you a zodiac heads-up for the year ahead.","fee8e6"))

        }
    }


    /**
     * Adds natal rows: in English 2 intro rows, the section heading, 2 rows shown for every
     * language, 3 more English rows, 4 images and the other-reports row, 13 in all. Other
     * languages add 8.
     */
    private fun setupNatalChartReportData(otherReports: ArrayList<CommonLayoutType>){
        val isEnglish = langType.equals("en", ignoreCase = true)

        if (isEnglish){
            //Intro First section
            arrayList.add(CommonLayoutType(0,getString(R.string.natal_landing_t1),getString(R.string.natal_landing_p1),"ebf0ff"))

            //Personalize Report
            arrayList.add(CommonLayoutType(0,getString(R.string.natal_landing_t2),getString(R.string.natal_landing_p2),"fee8e6"))
        }

        //What Your Personalized Natal Report Gives
        arrayList.add(CommonLayoutType(1,"What Do You Get in Your Personalized Natal Report"))

            //What You get?
            arrayList.add(CommonLayoutType(0,getString(R.string.know_what_it_is),getString(R.string.natal_reporty_para_2),"fbf7df"))
            arrayList.add(CommonLayoutType(0,getString(R.string.detailed_report),getString(R.string.natal_report_para3),"e8f5ed"))

        if (langType.equals("en", ignoreCase = true)){
            arrayList.add(CommonLayoutType(0,getString(R.string.natal_landing_t3),getString(R.string.natal_landing_p3),"f3e8fe"))
            arrayList.add(CommonLayoutType(0,getString(R.string.natal_landing_t4),getString(R.string.natal_landing_p4),"fee8e6"))
            arrayList.add(CommonLayoutType(0,getString(R.string.natal_landing_t5),getString(R.string.natal_landing_p5),"feefe4"))
        }

        //Zodiac Chart images
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/natal_01.jpg", "f3e8fe"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/natal_02.jpg", "fee8e6"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/natal_03.jpg", "fee8e6"))
        arrayList.add(CommonLayoutType(5, "https://astro-app.example/app-assets/reports/natal_04.jpg", "f3e8fe"))

        //Other Report Cards
        arrayList.add(CommonLayoutType(2,otherReports))
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: Int): NewLandingPageOneFrag {
            // Stores the id in the arguments bundle rather than a field, because the framework
            // keeps and restores fragment arguments when it re-creates the fragment, so onCreate
            // can read it again.
            return NewLandingPageOneFrag().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
        }
    }
}
