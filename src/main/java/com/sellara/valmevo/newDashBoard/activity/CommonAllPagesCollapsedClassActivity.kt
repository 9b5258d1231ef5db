/*
 * Builds a scrolling detail page from a JSON list of display components passed in the launching
 * intent, under a collapsing app bar with a header image and title. onCreate decodes the
 * components, wires the header and scroll listener, and hands each component to
 * setupSynastryItems, which turns it into a tagged map appended to the list shown by
 * CommonPagesItemAdapter. applyCurrentTheme and updateToolbarForOffset share the stored title and
 * last scroll offset, so the toolbar can be recoloured at any time without waiting for a scroll.
 * setupEdgeToEdge lets the layout draw behind the system bars and pads views by the inset sizes.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.bumptech.glide.Glide
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityCommonAllPagesCollapsedClassBinding
import com.sellara.valmevo.newDashBoard.adapters.CommonPagesItemAdapter
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model.Column
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model.Component
import com.sellara.valmevo.newDashBoard.model.BirthChartCommonViewModel
import com.sellara.valmevo.utils.ThemePreference
import java.io.IOException
import kotlin.math.abs
import kotlin.text.Charsets
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject

/**
 * Both builds the item list and receives item clicks from the adapter, since it is passed to
 * CommonPagesItemAdapter as the click listener.
 */
class CommonAllPagesCollapsedClassActivity : AppCompatActivity(), CommonPagesItemAdapter.CommonPagesItemClickListener {
    private lateinit var binding: ActivityCommonAllPagesCollapsedClassBinding
    /**
     * Decoder that skips JSON keys not declared on Component, so extra fields in the intent
     * payload do not make decoding fail.
     */
    private val relaxedJson = Json { ignoreUnknownKeys = true }

    private var commonPagesItemAdapter: CommonPagesItemAdapter? = null
    /**
     * Backing list for the recycler view; setupSynastryItems appends one map per recognized
     * component, in input order, and then notifies the adapter.
     */
    private val commonAllItems: MutableList<Map<String, Any>> = mutableListOf()

    /**
     * Kept so updateToolbarForOffset can put the header text back into the toolbar title each time
     * the bar collapses; empty when the nav_header extra is absent.
     */
    private var navHeaderText = ""
    /**
     * Last vertical offset reported by the app bar, 0 when fully expanded, negative while
     * collapsing; applyCurrentTheme reuses it to recolour the toolbar for the current scroll
     * state.
     */
    private var currentAppBarOffset = 0

    /**
     * Order matters here: the binding must exist before setupEdgeToEdge and applyCurrentTheme
     * touch its views, and the adapter is attached before items are appended so the final
     * notifyDataSetChanged in setupSynastryItems reaches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.trackIntentItem(this)
        binding = ActivityCommonAllPagesCollapsedClassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Turning off decor fitting makes the content draw under the status and navigation bars,
        // which is why setupEdgeToEdge then adds the inset sizes back as height, margins and
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setupEdgeToEdge()
        applyCurrentTheme()

        //**********************Common Pages Item Recycleview Adapter********************/
        commonPagesItemAdapter = CommonPagesItemAdapter(commonAllItems, this,this)
        // The adapter is attached while the list is still empty; it gets filled further down only
        // when a data_array extra is present.
        binding.recycleView.adapter = commonPagesItemAdapter


        // data_array holds a JSON array of Component objects; when the extra is missing, dataArray
        // stays null and the page shows only its header.
        val jsonString = intent.getStringExtra("data_array")
        val dataArray = jsonString?.let {
            relaxedJson.decodeFromString<List<Component>>(it)
        }
        val navHeader = intent.getStringExtra("nav_header")
        val collapsingImgStr = intent.getStringExtra("collapsing_img")
        val titleText = intent.getStringExtra("title")
        // The same header text feeds the collapsed toolbar title and the large expanded title.
        navHeaderText = navHeader ?: ""
        Log.d("NAVHEADER_LOG_DATA", "onCreate: $navHeader")
        Log.d("NAVHEADER_LOG", "onCreate: $collapsingImgStr")
        binding.titleIcon.setOnClickListener {
            finish()
        }
        // The header image is loaded only for a non-empty URL, leaving collapsedImg with just its
        // themed background colour otherwise.
        if (!collapsingImgStr.isNullOrEmpty()){
            Glide.with(this)
                .load(collapsingImgStr)
                .into(binding.collapsedImg)
        }
        binding.titleText.text = navHeaderText
        binding.expandedTitle.text = navHeaderText
        // Fires on every scroll step of the app bar; the offset is stored before the toolbar
        // update so a later theme change uses the same position.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            currentAppBarOffset = verticalOffset
            updateToolbarForOffset(appBarLayout.totalScrollRange, verticalOffset)
        }

        // Items are built only when decoding produced a list; an empty list adds nothing but still
        // notifies the adapter.
        if (dataArray != null){
            setupSynastryItems(dataArray)

        }
    }

    /**
     * Re-applying the theme on resume picks up a light or dark choice changed on another screen
     * while this one was in the background.
     */
    override fun onResume() {
        super.onResume()
        applyCurrentTheme()
    }

    /**
     * Reads the light or dark preference, picks matching background, text and icon colours, and
     * paints every layer of the page with the same background so no mismatched band shows behind
     * the collapsing toolbar.
     */
    private fun applyCurrentTheme() {
        val isLightTheme = ThemePreference.isLightTheme(this)
        val themeBackground = ContextCompat.getColor(
            this,
            if (isLightTheme) R.color.settings_light_background else R.color.purple_bg
        )
        val themePrimaryText = ContextCompat.getColor(
            this,
            if (isLightTheme) R.color.settings_light_text_primary else R.color.white
        )
        val themeIconColor = ContextCompat.getColor(
            this,
            if (isLightTheme) R.color.settings_light_icon else R.color.white
        )

        binding.root.setBackgroundColor(themeBackground)
        binding.nestedScrollView.setBackgroundColor(themeBackground)
        binding.appBarLayout.setBackgroundColor(themeBackground)
        binding.collapsingToolbarLayout.setBackgroundColor(themeBackground)
        binding.collapsingToolbarLayout.setContentScrimColor(themeBackground)
        binding.recycleView.setBackgroundColor(themeBackground)
        binding.collapsedImg.setBackgroundColor(themeBackground)
        window.decorView.setBackgroundColor(themeBackground)
        binding.expandedTitle.setTextColor(themePrimaryText)
        // Three-stop vertical gradient, background to transparent to background, so content under
        // view1 fades in at its middle and blends into the page at both edges.
        binding.view1.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                themeBackground,
                ContextCompat.getColor(this, R.color.amp_transparent),
                themeBackground
            )
        )
        // Recolours the toolbar for the stored offset right away; without this a theme switch
        // would show stale title colours until the user scrolled.
        updateToolbarForOffset(binding.appBarLayout.totalScrollRange, currentAppBarOffset)

        // The status bar stays transparent so the header image shows behind it; the
        // light-appearance flags switch system icons to dark on the light theme so they stay
        // visible.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = themeBackground
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = isLightTheme
            isAppearanceLightNavigationBars = isLightTheme
        }
    }

    /**
     * Decides from the scroll position whether the bar counts as collapsed, then shows the title
     * either in the toolbar or in the large expanded title, never both at once.
     */
    private fun updateToolbarForOffset(appBarTotalScrollRange: Int, verticalOffset: Int) {
        val isLightTheme = ThemePreference.isLightTheme(this)
        val themePrimaryText = ContextCompat.getColor(
            this,
            if (isLightTheme) R.color.settings_light_text_primary else R.color.white
        )
        val themeExpandedText = ContextCompat.getColor(
            this,
            if (isLightTheme) R.color.settings_light_text_primary else R.color.white
        )
        // Ratio of how far the bar has scrolled, from 0 when expanded to 1 when fully collapsed; a
        // zero scroll range returns 0 to avoid dividing by zero, so the bar then always counts as
        // expanded.
        val collapseRatio = if (appBarTotalScrollRange == 0) {
            0f
        } else {
            abs(verticalOffset).toFloat() / appBarTotalScrollRange.toFloat()
        }
        // Worked example: a scroll range of 400 px and an offset of -240 gives 0.6, collapsed, so
        // the toolbar shows navHeaderText; an offset of -200 gives 0.5, still expanded, so the
        // toolbar title is blank.
        val isCollapsed = collapseRatio >= 0.55f

        binding.titleText.text = if (isCollapsed) navHeaderText else ""
        binding.titleText.setTextColor(if (isCollapsed) themePrimaryText else themeExpandedText)
        binding.titleIcon.setColorFilter(if (isCollapsed) themePrimaryText else themeExpandedText)

        // GONE rather than INVISIBLE removes the expanded title from layout once the bar has
        // collapsed.
        binding.expandedTitle.visibility = if (isCollapsed) View.GONE else View.VISIBLE
        binding.expandedTitle.setTextColor(themeExpandedText)
    }

    /**
     * Registers an insets listener that grows the toolbar and app bar by the status bar height and
     * pads content by the side and bottom bar sizes.
     */
    private fun setupEdgeToEdge() {
        // The starting sizes are captured once, outside the listener, so each inset dispatch adds
        // the bar sizes to the layout values rather than to already enlarged ones; reading current
        // sizes inside the listener would make them grow on every dispatch.
        val originalToolbarHeight = binding.toolbar.layoutParams.height
        val originalAppBarHeight = binding.appBarLayout.layoutParams.height
        val originalNestedScrollBottomPadding = binding.nestedScrollView.paddingBottom
        val originalRecycleViewBottomPadding = binding.recycleView.paddingBottom

        // Worked example: a toolbar of 168 px with a 72 px status bar becomes 240 px tall with 72
        // px top padding, keeping its content below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.toolbar.updateLayoutParams<ViewGroup.LayoutParams> {
                height = originalToolbarHeight + systemBars.top
            }

            binding.appBarLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                // Only a fixed pixel height is enlarged; MATCH_PARENT and WRAP_CONTENT are
                // negative constants and adding the inset to them would produce a meaningless
                // height.
                if (originalAppBarHeight > 0) {
                    height = originalAppBarHeight + systemBars.top
                }
            }

            // Top padding equal to the status bar height pushes the toolbar icon and title below
            // the status bar while the enlarged toolbar background still fills the area behind it.
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.titleIcon.updatePadding(left = binding.titleIcon.paddingLeft)
            (binding.expandedTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.marginStart = resources.getDimensionPixelSize(R.dimen.dimen_16dp) + systemBars.left
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.padding_6dp) + systemBars.right
                // Assigning the edited params back is what makes the view request a new layout
                // with the changed margins.
                binding.expandedTitle.layoutParams = params
            }
            (binding.titleText.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_6dp) + systemBars.right
                binding.titleText.layoutParams = params
            }
            // Bottom padding grows by the navigation bar height so the last items can scroll clear
            // of it.
            binding.nestedScrollView.updatePadding(
                bottom = originalNestedScrollBottomPadding + systemBars.bottom
            )
            // Side padding is rebuilt from the fixed 6dp dimension plus the side insets each time,
            // so it does not accumulate across dispatches.
            binding.recycleView.updatePadding(
                left = resources.getDimensionPixelSize(R.dimen.dimen_6dp) + systemBars.left,
                right = resources.getDimensionPixelSize(R.dimen.dimen_6dp) + systemBars.right,
                bottom = originalRecycleViewBottomPadding + systemBars.bottom
            )

            // Insets are returned unconsumed, leaving them available to child views as well.
            insets
        }
    }

    /**
     * Turns each decoded component into one map holding an itemType tag and a view-model payload
     * under a type-specific key, appends it to commonAllItems, and refreshes the adapter once at
     * the end.
     */
    private fun setupSynastryItems(dataArrayShow: List<Component>) {
        JSONObject(loadJSONData().toString()).getJSONObject("response")
        val length = dataArrayShow.size

        // Components are processed in list order, so the page shows them in the same order as the
        // JSON array.
        for (i in 0 until length) {
            try {
                // component_type selects the branch; each branch reads only the Component fields
                // that its card uses.
                val componentKey = dataArrayShow[i].component_type
                when (componentKey) {
                    "line_view" -> {
                        val lineColor = dataArrayShow[i].line_view_color
                        Log.d("LINE_VIEW_LOG", "setupDataItems: $lineColor")

                        // Each branch builds a fresh map and a fresh BirthChartCommonViewModel, so
                        // no payload is shared between items.
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "OnlyLineViewData"
                        map["OnlyLineViewData"] = BirthChartCommonViewModel().setLineData(lineColor)
                        commonAllItems.add(map)
                    }
                    "image_text_card" -> {
                        val description = dataArrayShow[i].description
                        val imgURl = dataArrayShow[i].image_url
                        val bgColor = dataArrayShow[i].card_color
                        val textColor = dataArrayShow[i].text_color

                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "imageTextCard"
                        // Image-text cards carry description, image URL, background and text
                        // colour together in one view-model payload.
                        val imgTextViewModel = BirthChartCommonViewModel().setImgText(description,imgURl,bgColor,textColor)
                        Log.d("IMAGE_URL_CHECK", "setupBithChartItems: $imgURl")
                        map["ImageTextData"] = imgTextViewModel
                        commonAllItems.add(map)
                    }
                    "image_card" -> {
                        val imgURl = dataArrayShow[i].image_url

                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "imageCard"
                        val imgViewModel = BirthChartCommonViewModel().setOnlyImgData(imgURl)
                        map["ImageData"] = imgViewModel
                        commonAllItems.add(map)
                    }
                    "image_view" -> {
                        // Unlike image_card, which reads image_url, this type takes its picture
                        // from image_view_url.
                        val imgURl = dataArrayShow[i].image_view_url

                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "ImageViewData"
                        val imgViewModel = BirthChartCommonViewModel().setOnlyViewImgData(imgURl)
                        map["ImageViewData"] = imgViewModel
                        commonAllItems.add(map)
                    }
                    "sign_cards" -> {
                        // card_details is read positionally: entry 0 is the sun sign, entry 1 the
                        // moon sign and entry 2 the rising sign, each giving name, short name,
                        // image, icon and colours; a null card_details makes every value null.
                        val cardDetailsArray = dataArrayShow[i].card_details

                        // Extracting data from the "card_details" array
                        val sunSignName = cardDetailsArray?.get(0)?.sign_name
                        val sunSignShortName = cardDetailsArray?.get(0)?.sign_sort_name
                        val sunSignImage = cardDetailsArray?.get(0)?.sign_image
                        val sunSignIcon = cardDetailsArray?.get(0)?.sign_icon
                        val sunSignBgColor = cardDetailsArray?.get(0)?.card_color
                        val sunSignTxtColor = cardDetailsArray?.get(0)?.text_color

                        val moonSignName = cardDetailsArray?.get(1)?.sign_name
                        val moonSignShortName = cardDetailsArray?.get(1)?.sign_sort_name
                        val moonSignImage = cardDetailsArray?.get(1)?.sign_image
                        val moonSignIcon = cardDetailsArray?.get(1)?.sign_icon
                        val moonSignBgColor = cardDetailsArray?.get(1)?.card_color
                        val moonSignTxtColor = cardDetailsArray?.get(1)?.text_color

                        val risingSignName = cardDetailsArray?.get(2)?.sign_name
                        val risingSignShortName = cardDetailsArray?.get(2)?.sign_sort_name
                        val risingSignImage = cardDetailsArray?.get(2)?.sign_image
                        val risingSignIcon = cardDetailsArray?.get(2)?.sign_icon
                        val risingSignBgColor = cardDetailsArray?.get(2)?.card_color
                        val risingSignTxtColor = cardDetailsArray?.get(2)?.text_color

                        Log.d("CARD_DETAIL_ARRAY", "setupBithChartItems: $cardDetailsArray")
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "signCard"
                        // Arguments are grouped by field across the three signs, images first,
                        // then names, icons, background colours, short names and text colours,
                        // each in sun, moon, rising order.
                        val signViewModel = BirthChartCommonViewModel().setBig3Data(sunSignImage,moonSignImage,risingSignImage,sunSignName,moonSignName,risingSignName,sunSignIcon,moonSignIcon,risingSignIcon,sunSignBgColor,moonSignBgColor,risingSignBgColor,sunSignShortName,moonSignShortName,risingSignShortName,sunSignTxtColor,moonSignTxtColor,risingSignTxtColor
                        )
                        map["SignData"] = signViewModel
                        commonAllItems.add(map)
                    }
                    "result_box" -> {
                        val resultText = dataArrayShow[i].result_text
                        val resultBgColor = dataArrayShow[i].card_color
                        val resultTextColor = dataArrayShow[i].text_color
                        val resultBorderColor = dataArrayShow[i].card_border_color

                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "resultBoxCard"
                        val resultBoxViewModel = BirthChartCommonViewModel().setResultData(resultText,resultBgColor,resultBorderColor,resultTextColor)
                        map["ResultBoxData"] = resultBoxViewModel
                        commonAllItems.add(map)
                    }
                    "transparent_card" -> {
                        // A missing description becomes an empty string, so this card always
                        // receives non-null text.
                        val transparentTextDes = dataArrayShow[i].description ?: ""
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "transparentBgTextCard"
                        val transparentTextViewModel = BirthChartCommonViewModel().setTransparentCardDes(transparentTextDes)
                        map["TransparentBgTextData"] = transparentTextViewModel
                        commonAllItems.add(map)
                    }
                    "pie_chart" -> {
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "pieChartCard"

                        val chartValue = dataArrayShow[i].values
                        val chartName = dataArrayShow[i].names
                        val chartColor = dataArrayShow[i].colors

                        // Copies each list into an Array<String?> of the same length; a null list
                        // yields an empty array, for example values ["30","70"] becomes a
                        // two-element array and a missing values field a zero-length one.
                        val pieChartResponse: Array<String?> = Array(chartValue?.size ?: 0) { i -> chartValue?.get(i) }
                        val pieChrtresponse: Array<String?> = Array(chartName?.size ?: 0) { i -> chartName?.get(i) }
                        val pieChartColor: Array<String?> = Array(chartColor?.size ?: 0) { i -> chartColor?.get(i) }
                        val pieChartViewModel = BirthChartCommonViewModel().setPieChartArray(pieChartResponse,pieChrtresponse,pieChartColor)
                        map["PieChartData"] = pieChartViewModel
                        commonAllItems.add(map)
                    }
                    "border_color_card" -> {
                        val boarderDes = dataArrayShow[i].description
                        val boarderHdrText = dataArrayShow[i].header_text
                        val boarderColor = dataArrayShow[i].card_border_color
                        val bgColor = dataArrayShow[i].card_color
                        val txtColor = dataArrayShow[i].text_color

                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "colorBgBoarderCard"
                        val borderViewModel = BirthChartCommonViewModel().setBorderCardData(boarderHdrText,bgColor,boarderDes,boarderColor,txtColor)
                        map["ColorBgBoarderData"] = borderViewModel
                        commonAllItems.add(map)
                    }
                    "line_chart" -> {
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "lineChartCard"

                        val chartName = dataArrayShow[i].names
                        val chartValue = dataArrayShow[i].values
                        val chartColor = dataArrayShow[i].line_color

                        val lineChartResponse: Array<String?> = Array(chartValue?.size ?: 0) { i -> chartValue?.get(i) }
                        val lineChartPoint: Array<String?> = Array(chartName?.size ?: 0) { i -> chartName?.get(i) }
                        // A line chart has one colour, wrapped as a one-element array; a missing
                        // line_color gives an array holding a single null.
                        val lineChartColor: Array<String?> = arrayOf(chartColor)

                        val lineChartViewModel = BirthChartCommonViewModel().setLineChartArray(lineChartResponse,lineChartPoint,lineChartColor)
                        map["LineChartData"] = lineChartViewModel
                        commonAllItems.add(map)
                    }
                    "info_card" -> {
                        val infoBoarderHdrText = dataArrayShow[i].header_text
                        val infoDesText = dataArrayShow[i].description
                        val infoTxtColor = dataArrayShow[i].text_color
                        val infoBgColor = dataArrayShow[i].card_color
                        val infoBtnColor = dataArrayShow[i].info_btn_color
                        val infoBtnTxt = dataArrayShow[i].info_text

                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "infoCard"
                        val infoViewModel = BirthChartCommonViewModel().setInfoCardData(infoBoarderHdrText,infoBgColor,infoDesText,infoTxtColor,infoBtnColor,infoBtnTxt)
                        map["InfoData"] = infoViewModel
                        commonAllItems.add(map)
                    }
                    "color_card" -> {
                        val cardBgTextDes = dataArrayShow[i].description
                        val cardTxtColor = dataArrayShow[i].card_color
                        val cardBgColor = dataArrayShow[i].text_color

                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "colorBgTextCard"
                        val cardBgViewModel = BirthChartCommonViewModel().setCardBgDescAndColor(cardBgTextDes,cardTxtColor,cardBgColor)
                        map["ColorBgTextData"] = cardBgViewModel
                        commonAllItems.add(map)
                    }
                    "bar_chart" -> {
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "barGraphCard"

                        val cartName = dataArrayShow[i].chart_name
                        val xAxixName = dataArrayShow[i].x_axis_name
                        val yAxixName = dataArrayShow[i].y_axis_name
                        val chartNames = dataArrayShow[i].names
                        val chatValues = dataArrayShow[i].values
                        val chartColors = dataArrayShow[i].colors

                        // Category names form the x axis and values the y axis; setBarGraphArray
                        // receives the y values first, then the x names, then colours.
                        val xAxisResponse: Array<String?> = Array(chartNames?.size ?: 0) { i -> chartNames?.get(i) }
                        val yAxisResponse: Array<String?> = Array(chatValues?.size ?: 0) { i -> chatValues?.get(i) }
                        val barChartColors: Array<String?> = Array(chartColors?.size ?: 0) { i -> chartColors?.get(i) }

                        val barChartViewModel = BirthChartCommonViewModel().setBarGraphArray(yAxisResponse,xAxisResponse,barChartColors)
                        // The chart title and axis labels go into the map as separate keys,
                        // defaulting to empty strings, rather than into the view model.
                        map["chartName"] = cartName ?: ""
                        map["xAxixName"] = xAxixName ?: ""
                        map["yAxixName"] = yAxixName ?: ""
                        map["BarGraphData"] = barChartViewModel
                        commonAllItems.add(map)
                    }
                    "radar_chart" -> {
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "radarChartCard"

                        // Two value series come from data entries 0 and 1, while the axis names
                        // and fill colour are taken only from entry 0.
                        val rdrChartValues1 = dataArrayShow[i].data?.get(0)?.values
                        val rdrChartValues2 = dataArrayShow[i].data?.get(1)?.values
                        val rdrChartNames = dataArrayShow[i].data?.get(0)?.names
                        val rdrChartColors = dataArrayShow[i].data?.get(0)?.fill_color

                        val radarRsponse1: Array<String?> = Array(rdrChartValues1?.size ?: 0) { i -> rdrChartValues1?.get(i) }
                        val radarRsponse2: Array<String?> = Array(rdrChartValues2?.size ?: 0) { i -> rdrChartValues2?.get(i) }
                        val radarRsponse3: Array<String?> = Array(rdrChartNames?.size ?: 0) { i -> rdrChartNames?.get(i) }
                        val radarRsponse4: Array<String?> = arrayOf(rdrChartColors)

                        val radarChartViewModel = BirthChartCommonViewModel().setRaderChartArray(radarRsponse1,radarRsponse2,radarRsponse3,radarRsponse4)
                        map["RadarChartData"] = radarChartViewModel
                        commonAllItems.add(map)
                    }
                    "synastry_big3" -> {
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "synastryBig3Card"

                        val bg1 = dataArrayShow[i].primary
                        val bg2 = dataArrayShow[i].secondary
                        val percentage = dataArrayShow[i].percentage
                        val colors = dataArrayShow[i].color

                        val sunSign1 = bg1?.sun_sign
                        val name1 = bg1?.name
                        val moonSign1 = bg1?.moon_sign
                        val risingSign1 = bg1?.rising_sign

                        val sunSign2 = bg2?.sun_sign
                        val name2 = bg2?.name
                        val moonSign2 = bg2?.moon_sign
                        val risingSign2 = bg2?.rising_sign

                        val sunPer = percentage?.sun
                        val moonPer = percentage?.moon
                        val risingPer = percentage?.rising

                        // Three colours are read by index, 0 to 2, from the color list and passed
                        // after the percentages.
                        val color1 = colors?.get(0)
                        val color2 = colors?.get(1)
                        val color3 = colors?.get(2)

                        // The first person's three signs come first, then the second person's,
                        // then the sun, moon and rising percentages, the colours and finally both
                        // names.
                        val synastryBig3ViewModel = BirthChartCommonViewModel().setSynastryBig3(sunSign1,moonSign1,risingSign1,sunSign2,moonSign2,risingSign2,sunPer,moonPer,risingPer,color1,color2,color3,name1,name2)
                        map["synastryBig3Data"] = synastryBig3ViewModel
                        commonAllItems.add(map)
                    }
                    "paragraph" -> {
                        val txtOnlyDes1 = dataArrayShow[i].description
                        val txtColor = dataArrayShow[i].text_color
                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "textViewCard"
                        val textViewModel = BirthChartCommonViewModel().setTextData(txtOnlyDes1,txtColor)
                        map["TextViewData"] = textViewModel
                        commonAllItems.add(map)
                    }

                    "collapsible_card" -> {
                        val headerColor = dataArrayShow[i].card_color
                        val expendableCardTxt = dataArrayShow[i].header_text
                        val expTxtColor = dataArrayShow[i].text_color
                        val expImg = dataArrayShow[i].header_icon_url
                        val extendedImage = dataArrayShow[i].image_url
                        val expDes = dataArrayShow[i].description
                        val extBtnColor = dataArrayShow[i].arrow_btn_color

                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "expandableCard"
                        val expandableViewModel = BirthChartCommonViewModel().setExtendedData(expendableCardTxt,extendedImage,expDes,expImg,expTxtColor,extBtnColor)
                        map["ExpandableData"] = expandableViewModel
                        commonAllItems.add(map)
                    }

                    "table_data" -> {
                        val headerColor = dataArrayShow[i].tableHeadColor
                        val headerText = dataArrayShow[i].tableHead
                        val dscText = dataArrayShow[i].tableParagraphDescription
                        val dscTxtColor = dataArrayShow[i].tableParagraphTextColor
                        // This inner try catches any exception, so a failure while building one
                        // table is logged and the loop carries on with the next component.
                        try {
                            // Column Color
                            val colorsArry = dataArrayShow[i].colors
                            val colorListResponse = colorsArry?.toMutableList() ?: mutableListOf()

                            // Parse the "rows" array
                            val rowsArray = dataArrayShow[i].rows ?: emptyList()
                            val columnsList = mutableListOf<List<String>>()

                            // Iterate over each row
                            for (j in 0 until rowsArray.size) {
                                // Each cell is either a string or an integer column; integers are
                                // turned into text so every row is a plain list of strings, for
                                // example a row of "Sun" and 5 becomes ["Sun", "5"].
                                val row = rowsArray[j].columns
                                val rowList = mutableListOf<String>()
                                row.forEach { column ->
                                    val value = when (column) {
                                        is Column.StringValue -> column.value
                                        is Column.IntegerValue -> column.value.toString()
                                    }
                                    rowList.add(value)
                                }
                                columnsList.add(rowList)
                            }

                            // Handle the data for the table as needed (e.g., pass it to your adapter)
                            if (columnsList.isNotEmpty()) {
                                // A table card is added only when at least one row was read; with
                                // no rows nothing is added and an error is logged.
                                val map: MutableMap<String, Any> = mutableMapOf()
                                map["itemType"] = "tableCard"
                                // Null header, colour and paragraph values are replaced by empty
                                // strings before reaching the view model.
                                val tableDataViewModel = BirthChartCommonViewModel().setTableData(columnsList,headerText ?: "",headerColor ?: "",dscText ?: "",dscTxtColor ?: "",colorListResponse)
                                map["TableData"] = tableDataViewModel
                                commonAllItems.add(map)
                            } else {
                                Log.e("TableData", "No rows found in the JSON data.")
                            }

                        } catch (e: JSONException) {
                            // Handle JSON parsing exception
                            Log.e("JSONError", "Error parsing JSON data: ${e.message}")
                        } catch (e: Exception) {
                            // Handle any other exceptions
                            Log.e("GeneralError", "An error occurred: ${e.message}")
                        }

                    }
                    "feedback_card" -> {
                        val feedbackTitle = dataArrayShow[i].title
                        val feedbackBgColor = dataArrayShow[i].card_color
                        val feedbackTxtColor = dataArrayShow[i].text_color
                        val feedbackIcons = dataArrayShow[i].icons

                        // The feedback card also carries two values from the launching intent
                        // rather than the component: birth_title, defaulting to empty, and
                        // page_name, which may stay null.
                        val birthDate = intent.getStringExtra("birth_title") ?: ""
                        Log.d("SECTION", "Collapsed: $birthDate")

                        val pageNmae = intent.getStringExtra("page_name")
                        Log.d("PAGE", "setupSynastryItems: $pageNmae")

                        val iconResponse = mutableListOf<String>()
                        // Icons are copied into a new list; a missing icons field leaves it empty.
                        feedbackIcons?.forEach { iconResponse.add(it) }


                        val map: MutableMap<String, Any> = HashMap()
                        map["itemType"] = "feedbackCard"
                        val borderViewModel = BirthChartCommonViewModel().setFeedbackCardData(feedbackTitle,feedbackTxtColor,feedbackBgColor,iconResponse,birthDate,pageNmae)
                        map["feedbackData"] = borderViewModel
                        commonAllItems.add(map)

                    }

                    else -> {
                        // An unrecognized component_type adds no item and shows a short toast,
                        // once for each such component.
                        Toast.makeText(this, "Invalid Data", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: JSONException) {
                // Only JSONException is handled at this level, and it skips just the current
                // component.
                e.printStackTrace()
            }
        }

        // One full refresh after the loop shows all appended items together.
        commonPagesItemAdapter?.notifyDataSetChanged()
    }
    /**
     * Reads the whole bundled asset as UTF-8 text, returning null when opening or reading throws
     * IOException.
     */
    private fun loadJSONData(): String? {
        try {
            val inputStream = assets.open("NewBirthChartDetailJsonFile.json")
            // The buffer is sized from available(), and a single read fills it with the file
            // contents.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            return String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * Converts a dp value to pixels by multiplying by screen density and truncating, for example
     * 16 at density 2.75 gives 44.
     */
    fun Int.dpToPx(context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (this * density).toInt()
    }

    override fun onExtendedCardClick(position: Int) {

    }

    override fun onInfoBtnClick(position: Int) {

    }
}
