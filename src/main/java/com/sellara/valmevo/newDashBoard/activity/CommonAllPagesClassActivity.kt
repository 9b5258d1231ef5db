/*
 * Shows a scrollable page of cards built from a JSON list of components that the launching intent
 * passes under "data_array", titled with the "nav_header" extra. onCreate attaches a
 * CommonPagesItemAdapter to the recycler over the shared commonAllItems list, decodes the
 * components with a lenient Json instance and passes them to setupDataItems. That method turns
 * each component, chosen by its component_type, into a map holding an "itemType" tag and a payload
 * built by a new BirthChartCommonViewModel. It appends each map in input order and notifies the
 * adapter once at the end. Screen, recycler and system bar colors follow ThemePreference and are
 * applied again on every resume.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityCommonAllPagesClassBinding
import com.sellara.valmevo.newDashBoard.adapters.CommonPagesItemAdapter
import com.sellara.valmevo.newDashBoard.adapters.CommonPagesItemAdapter.CommonPagesItemClickListener
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model.Component
import com.sellara.valmevo.newDashBoard.model.BirthChartCommonViewModel
import com.sellara.valmevo.utils.ThemePreference
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The activity is both the Context and the CommonPagesItemClickListener handed to the adapter,
 * which is why `this` is passed twice when the adapter is built in onCreate.
 */
class CommonAllPagesClassActivity : AppCompatActivity(),
    CommonPagesItemClickListener {

    private lateinit var binding: ActivityCommonAllPagesClassBinding
    private lateinit var inflater: LayoutInflater
    /**
     * With ignoreUnknownKeys set, the intent JSON may carry fields that Component does not declare
     * without making decoding fail; fields that are declared must still match their types.
     */
    private val relaxedJson = Json { ignoreUnknownKeys = true }

    /**
     * The adapter is given this same list by reference and reads it directly. setupDataItems only
     * appends to it, so the adapter learns of new entries only through the notify call at the end
     * of that method. Each entry maps "itemType" to a tag string, plus one or more payload keys
     * that depend on the tag.
     */
    private val commonAllItems = mutableListOf<Map<String?, Any>>()
    private var commonPagesItemAdapter: CommonPagesItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.trackIntentItem(this)
        inflater = LayoutInflater.from(this)
        // The binding must exist before applyCurrentTheme runs below, because that method writes
        // colors into binding views.
        binding = ActivityCommonAllPagesClassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyCurrentTheme()

        // Initialize binding.recycleView after binding initialization //
        commonPagesItemAdapter =
            CommonPagesItemAdapter(commonAllItems, this, this)
        // The adapter is attached while the list is still empty and sees the parsed items later
        // through the shared list reference.
        binding.recycleView.adapter = commonPagesItemAdapter

        // A missing extra gives null, which skips decoding and setup, so the page shows only its
        // header over an empty list.
        val dataArray = intent.getStringExtra("data_array")

        // decodeFromString expects a JSON array of Component objects, for example
        // [{"component_type":"paragraph","description":"Hi"}], and throws a serialization
        // exception when the text does not fit that shape.
        val dataArrayShow = dataArray?.let { relaxedJson.decodeFromString(ListSerializer(Component.serializer()), it) }

        val headerName = intent.getStringExtra("nav_header")
        // A missing "nav_header" extra gives null, which leaves the title blank.
        binding.titleText.text = headerName

        // The title text and the back arrow both close the page the same way.
        binding.titleText.setOnClickListener {
            finish()
        }

        binding.arrow.setOnClickListener {
            finish()
        }

        dataArrayShow?.let {
            setupDataItems(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Colors are applied again on each resume, so a theme stored in ThemePreference while this
        // page was in the background shows when the user comes back.
        applyCurrentTheme()
    }

    /**
     * Chooses one background, title and icon color from the stored theme choice and applies them
     * to the layout, the window and the system bars. It is called from onCreate after
     * setContentView and again from onResume, so the binding is always ready when it runs.
     */
    private fun applyCurrentTheme() {
        val isLight = ThemePreference.isLightTheme(this)
        val backgroundColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_background else R.color.purple_bg
        )
        val titleColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_text_primary else R.color.white
        )
        val iconColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_icon else R.color.white
        )

        // Root, recycler and decor view all get the same background, so no strip of the other
        // theme's color shows around or behind the list.
        binding.root.setBackgroundColor(backgroundColor)
        binding.recycleView.setBackgroundColor(backgroundColor)
        window.decorView.setBackgroundColor(backgroundColor)
        binding.titleText.setTextColor(titleColor)
        binding.arrow.setColorFilter(iconColor)
        // Status and navigation bars share the page background, so the screen reads as one surface
        // from edge to edge.
        window.statusBarColor = backgroundColor
        window.navigationBarColor = backgroundColor
        // Light bar appearance draws dark system icons. Tying it to isLight keeps those icons
        // readable: dark icons on the light background and light icons on the dark one.
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = isLight
            isAppearanceLightNavigationBars = isLight
        }
    }

    /**
     * Walks the decoded components in order and, for each known component_type, appends one map to
     * commonAllItems. The adapter therefore shows cards in the same order as the intent's array.
     * Unknown types add nothing and show a toast instead. Each card's payload comes from a new
     * BirthChartCommonViewModel setter call, and the adapter is notified only once, after the
     * loop.
     */
    private fun setupDataItems(dataArrayShow: List<Component>) {
        // The bundled asset is read and parsed before the loop, outside the per-component try
        // blocks.
        val jsonObject = JSONObject(loadJSONData().toString())
        val response = jsonObject.getJSONObject("response")

        // An index loop keeps the input order. For example, the input [paragraph, line_view]
        // yields a textViewCard entry followed by an OnlyLineViewData entry.
        for (i in dataArrayShow.indices) {
            val componentKey = dataArrayShow[i]
            val componentType = componentKey.component_type

            // This try wraps one component at a time, so a JSONException in one branch is printed
            // and the loop moves on to the next component.
            try {
                when (componentType) {
                    "feedback_card" -> {
                        val header_text = componentKey.title
                        val text_color = componentKey.text_color
                        val card_color = componentKey.card_color
                        val feedback_icons_url = componentKey.icons

                        // The card also receives two extras from the launching intent. A missing
                        // "birth_title" becomes an empty string, while "page_name" is passed on as
                        // it is, possibly null.
                        val headerName = intent.getStringExtra("birth_title") ?: ""
                        Log.d("SECTION", "Collapsed: $headerName")

                        val pageName = intent.getStringExtra("page_name")
                        Log.d("PAGE", "setupSynastryItems: $pageName")

                        // The icon URLs are copied into a fresh ArrayList in the same order. A
                        // null icons field gives an empty list rather than null.
                        val icons = ArrayList<String>()
                        feedback_icons_url?.let {
                            for (j in it.indices) {
                                icons.add(it[j])
                            }
                        }

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "feedbackCard"
                        map["feedbackData"] = BirthChartCommonViewModel().setFeedbackCardData(
                            header_text, text_color, card_color, icons, headerName, pageName
                        )
                        commonAllItems.add(map)
                    }

                    "line_view" -> {
                        // The line color is passed as it is, possibly null. The payload is stored
                        // under a key equal to its own itemType tag.
                        val line_view_color = componentKey.line_view_color
                        Log.d("LINE_VIEW_LOG", "setupDataItems: $line_view_color")
                        val map = HashMap<String?, Any>()
                        map["itemType"] = "OnlyLineViewData"
                        map["OnlyLineViewData"] = BirthChartCommonViewModel().setLineData(line_view_color)
                        commonAllItems.add(map)
                    }

                    "image_text_card" -> {
                        // Description, image URL, card color and text color are all passed through
                        // without defaults, so any of them may reach the setter as null.
                        val description = componentKey.description
                        val img_url = componentKey.image_url
                        val card_color = componentKey.card_color
                        val text_color = componentKey.text_color

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "imageTextCard"
                        val imgTextData = BirthChartCommonViewModel().setImgText(
                            description, img_url, card_color, text_color
                        )
                        Log.d("IMAGE_URL_CHECK", "setupBithChartItems: $img_url")
                        map["ImageTextData"] = imgTextData
                        commonAllItems.add(map)
                    }

                    "table_data" -> {
                        // This inner try keeps a failure while building one table from reaching
                        // the outer handler. Both the JSON and the general errors are logged, and
                        // the table is skipped.
                        try {
                            // A null rows field is treated as an empty list, which leads to the
                            // "No rows" log below and no table entry.
                            val paragraphArray = componentKey.rows ?: emptyList()
                            val rowData = ArrayList<List<String>>()

                            // Each row's columns are turned into strings with toString, one list
                            // per row. For example, rows
                            // [{columns:["Sun","Aries"]},{columns:["Moon","Leo"]}] become
                            // [["Sun","Aries"],["Moon","Leo"]]. A row with no columns adds an
                            // empty inner list.
                            for (k in paragraphArray.indices) {
                                val paragraphObject = paragraphArray[k]
                                val dataArray = paragraphObject.columns
                                val rowList = ArrayList<String>()

                                for (l in dataArray.indices) {
                                    rowList.add(dataArray[l].toString())
                                }

                                rowData.add(rowList)
                            }

                            // The table colors are copied in order; a null colors field gives an
                            // empty list.
                            val colors = ArrayList<String>()
                            componentKey.colors?.let {
                                for (k in it.indices) {
                                    colors.add(it[k])
                                }
                            }

                            // A table entry is added only when at least one row exists. Its
                            // optional heading and paragraph fields fall back to empty strings, so
                            // the setter never receives null for them.
                            if (rowData.isNotEmpty()) {
                                // LinkedHashMap keeps insertion order for the tag and payload
                                // keys. Other branches use HashMap, and the adapter is given both
                                // the same way.
                                val tableDataMap = LinkedHashMap<String?, Any>()
                                tableDataMap["itemType"] = "tableCard"
                                tableDataMap["TableData"] = BirthChartCommonViewModel().setTableData(
                                    rowData,
                                    componentKey.tableHead ?: "",
                                    componentKey.tableHeadColor ?: "",
                                    componentKey.tableParagraphDescription ?: "",
                                    componentKey.tableParagraphTextColor ?: "",
                                    colors
                                )
                                commonAllItems.add(tableDataMap)
                            } else {
                                Log.e("TableData", "No rows found in the JSON data.")
                            }
                        } catch (e: JSONException) {
                            Log.e("JSONError", "Error parsing JSON data: ${e.message}")
                        } catch (e: Exception) {
                            Log.e("GeneralError", "An error occurred: ${e.message}")
                        }
                    }

                    "image_card" -> {
                        // An image card takes its URL from image_url, while the image_view branch
                        // below reads the separate image_view_url field.
                        val imgUrl = componentKey.image_url
                        val map = HashMap<String?, Any>()
                        map["itemType"] = "imageCard"
                        val imgData = BirthChartCommonViewModel().setOnlyImgData(imgUrl)
                        map["ImageData"] = imgData
                        commonAllItems.add(map)
                    }

                    "image_view" -> {
                        val imgUrl = componentKey.image_view_url
                        val map = HashMap<String?, Any>()
                        map["itemType"] = "ImageViewData"
                        val imgViewData = BirthChartCommonViewModel().setOnlyViewImgData(imgUrl)
                        map["ImageViewData"] = imgViewData
                        commonAllItems.add(map)
                    }

                    "sign_cards" -> {
                        // The first three entries of card_details are read by position, so the
                        // list must hold at least three entries. A null list instead makes every
                        // field below null, through the safe calls.
                        val card_details_array = componentKey.card_details

                        val firstDataObject = card_details_array?.get(0)
                        val sign_name1 = firstDataObject?.sign_name
                        val sign_sort_name1 = firstDataObject?.sign_sort_name
                        val image_url1 = firstDataObject?.sign_image
                        val icon_image_url1 = firstDataObject?.sign_icon
                        val card_color1 = firstDataObject?.card_color
                        val text_color1 = firstDataObject?.text_color

                        // The second entry fills the same six fields as the first, with suffix 2.
                        val secondDataObject = card_details_array?.get(1)
                        val sign_name2 = secondDataObject?.sign_name
                        val sign_sort_name2 = secondDataObject?.sign_sort_name
                        val image_url2 = secondDataObject?.sign_image
                        val icon_image_url2 = secondDataObject?.sign_icon
                        val card_color2 = secondDataObject?.card_color
                        val text_color2 = secondDataObject?.text_color

                        // The third entry fills the same six fields with suffix 3. The setter
                        // takes them grouped by field, each group ordered 1, 2, 3.
                        val thirdDataObject = card_details_array?.get(2)
                        val sign_name3 = thirdDataObject?.sign_name
                        val sign_sort_name3 = thirdDataObject?.sign_sort_name
                        val image_url3 = thirdDataObject?.sign_image
                        val icon_image_url3 = thirdDataObject?.sign_icon
                        val card_color3 = thirdDataObject?.card_color
                        val text_color3 = thirdDataObject?.text_color

                        Log.d("CARD_DETAIL_ARRAY", "setupBithChartItems: $card_details_array")

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "signCard"
                        val signCardData = BirthChartCommonViewModel().setBig3Data(
                            image_url1, image_url2, image_url3,
                            sign_name1, sign_name2, sign_name3,
                            icon_image_url1, icon_image_url2, icon_image_url3,
                            card_color1, card_color2, card_color3,
                            sign_sort_name1, sign_sort_name2, sign_sort_name3,
                            text_color1, text_color2, text_color3
                        )

                        map["SignData"] = signCardData
                        commonAllItems.add(map)
                    }

                    "result_box" -> {
                        // A result box uses result_text rather than description as its body text,
                        // plus the card, text and border colors.
                        val des = componentKey.result_text
                        val card_color = componentKey.card_color
                        val text_color = componentKey.text_color
                        val border_color = componentKey.card_border_color

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "resultBoxCard"
                        val resultCardData = BirthChartCommonViewModel().setResultData(
                            des, card_color, border_color, text_color
                        )
                        map["ResultBoxData"] = resultCardData
                        commonAllItems.add(map)
                    }

                    "transparent_card" -> {
                        // A missing description becomes an empty string, so the transparent card
                        // always gets non-null text.
                        val des = componentKey.description ?: ""

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "transparentBgTextCard"
                        val transparentCardData = BirthChartCommonViewModel().setTransparentCardDes(des)
                        map["TransparentBgTextData"] = transparentCardData
                        commonAllItems.add(map)
                    }

                    "pie_chart" -> {
                        // The pie chart lists are copied into arrays of the same length, index by
                        // index. For example, values ["40","60"] give an array with "40" at 0 and
                        // "60" at 1. A null list gives an empty array, not null.
                        val map = HashMap<String?, Any>()
                        map["itemType"] = "pieChartCard"
                        val values = componentKey.values
                        val names = componentKey.names
                        val colors = componentKey.colors

                        val valuesArray = arrayOfNulls<String>(values?.size ?: 0)
                        for (l in valuesArray.indices) {
                            valuesArray[l] = values?.get(l)
                        }

                        val namesArray = arrayOfNulls<String>(names?.size ?: 0)
                        for (m in namesArray.indices) {
                            namesArray[m] = names?.get(m)
                        }

                        val colorsArray = arrayOfNulls<String>(colors?.size ?: 0)
                        for (n in colorsArray.indices) {
                            colorsArray[n] = colors?.get(n)
                        }

                        val pieChartData = BirthChartCommonViewModel().setPieChartArray(
                            valuesArray, namesArray, colorsArray
                        )
                        map["PieChartData"] = pieChartData
                        commonAllItems.add(map)
                    }

                    "border_color_card" -> {
                        // The border card reads description, header_text, card_border_color,
                        // card_color and text_color, then passes them to setBorderCardData in the
                        // order written below.
                        val headerName = componentKey.description
                        val description = componentKey.header_text
                        val borderColor = componentKey.card_border_color
                        val bgColor = componentKey.card_color
                        val textColor = componentKey.text_color

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "colorBgBoarderCard"
                        val borderCardData = BirthChartCommonViewModel().setBorderCardData(
                            description, bgColor, headerName, borderColor, textColor
                        )
                        map["ColorBgBoarderData"] = borderCardData
                        commonAllItems.add(map)
                    }

                    "line_chart" -> {
                        // A line chart copies values and names the same way as the pie chart, but
                        // takes a single line_color.
                        val map = HashMap<String?, Any>()
                        map["itemType"] = "lineChartCard"
                        val names = componentKey.names
                        val values = componentKey.values
                        val colors = componentKey.line_color

                        val valuesArray = arrayOfNulls<String>(values?.size ?: 0)
                        for (l in valuesArray.indices) {
                            valuesArray[l] = values?.get(l)
                        }

                        val namesArray = arrayOfNulls<String>(names?.size ?: 0)
                        for (m in namesArray.indices) {
                            namesArray[m] = names?.get(m)
                        }

                        // The single line color is wrapped in a one-element array so that all
                        // three arguments to setLineChartArray are arrays. A null line_color gives
                        // an array holding one null.
                        val colorsArray = arrayOfNulls<String>(1)
                        colorsArray[0] = colors

                        val lineChartData = BirthChartCommonViewModel().setLineChartArray(
                            valuesArray, namesArray, colorsArray
                        )
                        map["LineChartData"] = lineChartData
                        commonAllItems.add(map)
                    }

                    "info_card" -> {
                        // An info card passes header, colors, body text and the info button's text
                        // and color, all without defaults.
                        val header = componentKey.header_text
                        val description = componentKey.description
                        val textColor = componentKey.text_color
                        val cardColor = componentKey.card_color
                        val btnTextColor = componentKey.info_btn_color
                        val infoBtnText = componentKey.info_text

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "infoCard"
                        val infoCardData = BirthChartCommonViewModel().setInfoCardData(
                            header, cardColor, description, textColor, btnTextColor, infoBtnText
                        )
                        map["InfoData"] = infoCardData
                        commonAllItems.add(map)
                    }

                    "color_card" -> {
                        // A color card passes only description, background color and text color,
                        // each possibly null.
                        val description = componentKey.description
                        val bgColor = componentKey.card_color
                        val textColor = componentKey.text_color

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "colorBgTextCard"
                        val colorCardData = BirthChartCommonViewModel().setCardBgDescAndColor(
                            description, bgColor, textColor
                        )
                        map["ColorBgTextData"] = colorCardData
                        commonAllItems.add(map)
                    }

                    "bar_chart" -> {
                        // A bar chart copies names, values and colors into arrays. Note that
                        // setBarGraphArray takes values first and names second, the opposite of
                        // the order in which they are copied here.
                        val map = HashMap<String?, Any>()
                        map["itemType"] = "barGraphCard"
                        val chartName = componentKey.chart_name
                        val xAxisName = componentKey.x_axis_name
                        val yAxisName = componentKey.y_axis_name
                        val names = componentKey.names
                        val values = componentKey.values
                        val colors = componentKey.colors

                        val namesArray = arrayOfNulls<String>(names?.size ?: 0)
                        for (l in namesArray.indices) {
                            namesArray[l] = names?.get(l)
                        }

                        val valuesArray = arrayOfNulls<String>(values?.size ?: 0)
                        for (m in valuesArray.indices) {
                            valuesArray[m] = values?.get(m)
                        }

                        val colorsArray = arrayOfNulls<String>(colors?.size ?: 0)
                        for (n in colorsArray.indices) {
                            colorsArray[n] = colors?.get(n)
                        }

                        val barGraphData = BirthChartCommonViewModel().setBarGraphArray(
                            valuesArray, namesArray, colorsArray
                        )
                        // The chart and axis titles sit beside the payload in the same map rather
                        // than inside it. Null titles become empty strings, and the key names are
                        // used exactly as spelled.
                        map["chartName"] = chartName ?: ""
                        map["xAxixName"] = xAxisName ?: ""
                        map["yAxixName"] = yAxisName ?: ""
                        map["BarGraphData"] = barGraphData
                        commonAllItems.add(map)
                    }

                    "radar_chart" -> {
                        // A radar chart reads two series from data: entry 0 gives the first
                        // values, the names and the fill color, and entry 1 gives only the second
                        // values. Data must therefore hold at least two entries, or be null, which
                        // makes every field null.
                        val map = HashMap<String?, Any>()
                        map["itemType"] = "radarChartCard"
                        val data = componentKey.data
                        val values = data?.get(0)?.values
                        val values2 = data?.get(1)?.values
                        val names = data?.get(0)?.names
                        val fill_color = data?.get(0)?.fill_color

                        // For example, data[0].values ["3","5","4"] become a three-slot array in
                        // the same order; a null list gives an empty array.
                        val valuesArray = arrayOfNulls<String>(values?.size ?: 0)
                        for (l in valuesArray.indices) {
                            valuesArray[l] = values?.get(l)
                        }

                        val values2Array = arrayOfNulls<String>(values2?.size ?: 0)
                        for (m in values2Array.indices) {
                            values2Array[m] = values2?.get(m)
                        }

                        val namesArray = arrayOfNulls<String>(names?.size ?: 0)
                        for (n in namesArray.indices) {
                            namesArray[n] = names?.get(n)
                        }

                        // The one fill color is wrapped in a single-element array, as in the line
                        // chart branch.
                        val colorsArray = arrayOfNulls<String>(1)
                        colorsArray[0] = fill_color

                        val radarChartData = BirthChartCommonViewModel().setRaderChartArray(
                            valuesArray, values2Array, namesArray, colorsArray
                        )
                        map["RadarChartData"] = radarChartData
                        commonAllItems.add(map)
                    }

                    "synastry_big3" -> {
                        // A synastry card combines two people's sun, moon and rising signs with
                        // their names, one compatibility value per sign kind, and one color per
                        // sign kind.
                        val primary = componentKey.primary
                        val secondary = componentKey.secondary
                        val percentage = componentKey.percentage
                        val color = componentKey.color

                        val p1SunSign = primary?.sun_sign
                        val p1Name = primary?.name
                        val p1MoonSign = primary?.moon_sign
                        val p1RisingSign = primary?.rising_sign

                        val p2SunSign = secondary?.sun_sign
                        val p2Name = secondary?.name
                        val p2MoonSign = secondary?.moon_sign
                        val p2RisingSign = secondary?.rising_sign

                        val compatSun = percentage?.sun
                        val compatMoon = percentage?.moon
                        val compatRising = percentage?.rising

                        // The color list is read by position: index 0 is sun, 1 is moon and 2 is
                        // rising. It must therefore hold at least three entries, or be null, which
                        // makes all three colors null.
                        val colorSun = color?.get(0)
                        val colorMoon = color?.get(1)
                        val colorRising = color?.get(2)

                        val synastryMap = HashMap<String?, Any>()
                        synastryMap["itemType"] = "synastryBig3Card"
                        // The names are passed last, after the signs, percentages and colors.
                        val synastryData = BirthChartCommonViewModel().setSynastryBig3(
                            p1SunSign,
                            p1MoonSign,
                            p1RisingSign,
                            p2SunSign,
                            p2MoonSign,
                            p2RisingSign,
                            compatSun,
                            compatMoon,
                            compatRising,
                            colorSun,
                            colorMoon,
                            colorRising,
                            p1Name, p2Name
                        )
                        synastryMap["synastryBig3Data"] = synastryData
                        commonAllItems.add(synastryMap)
                    }

                    "paragraph" -> {
                        // A paragraph becomes a plain text card with its description and text
                        // color, both possibly null.
                        val des = componentKey.description
                        val textColor = componentKey.text_color

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "textViewCard"
                        val textData = BirthChartCommonViewModel().setTextData(des, textColor)
                        map["TextViewData"] = textData
                        commonAllItems.add(map)
                    }

                    "collapsible_card" -> {
                        // The collapsible card's header text comes from header_text and its
                        // expanded body from description, together with an optional header icon,
                        // image and arrow color.
                        val bgColor = componentKey.card_color
                        val desc = componentKey.header_text
                        val textColor = componentKey.text_color
                        val headerIconSrc = componentKey.header_icon_url
                        val imageUrl = componentKey.image_url
                        val contentDesc = componentKey.description
                        val arrowBtnColor = componentKey.arrow_btn_color

                        val map = HashMap<String?, Any>()
                        map["itemType"] = "expandableCard"
                        val expandableCardData = BirthChartCommonViewModel().setExtendedData(
                            desc,
                            imageUrl,
                            contentDesc,
                            headerIconSrc,
                            textColor,
                            arrowBtnColor
                        )
                        map["ExpandableData"] = expandableCardData
                        commonAllItems.add(map)
                    }

                    else -> {
                        // An unknown or null component_type adds no entry and shows one short
                        // toast, so several unknown components show several toasts.
                        Toast.makeText(this, "Invalid Data", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // This single full refresh is the only signal the adapter receives after the list it was
        // given in onCreate has been filled.
        commonPagesItemAdapter?.notifyDataSetChanged()
    }
    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. It returns
     * null if opening or reading throws IOException, after printing the stack trace.
     */
    private fun loadJSONData(): String? {
        return try {
            val inputStream = assets.open("NewBirthChartDetailJsonFile.json")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override fun onInfoBtnClick(position: Int) {
        TODO("Not yet implemented")
    }

    override fun onExtendedCardClick(position: Int) {
    }
}
