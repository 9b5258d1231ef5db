/*
 * Shows a scrolling report screen whose content is a list of typed cards built from a server
 * response. onCreate sets up the layout and starts the request through ProfileFlowViewModel when
 * the "id" extra is between 0 and 5. It then observes landingPageResponse to toggle the loader,
 * show an error toast, or pass the JSON payload to setupDataItems. setupDataItems walks
 * response.dataItems, switches on each item's component_type, and appends one map per recognised
 * item to commonAllItems, the list given to the adapter. Each map holds an "itemType" tag and a
 * payload built by a new BirthChartCommonViewModel. A scroll listener fades the title in once the
 * content scrolls past 100 pixels and fades it out again below that.
 */
package com.sellara.valmevo

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.google.gson.JsonObject
import com.sellara.valmevo.databinding.ActivityLandingPageNewBinding
import com.sellara.valmevo.model.UserRating
import com.sellara.valmevo.newDashBoard.adapters.CommonPagesItemAdapter
import com.sellara.valmevo.newDashBoard.model.BirthChartCommonViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.utils.NetworkResult
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream

/**
 * Implements CommonPagesItemAdapter.CommonPagesItemClickListener, which is why the activity itself
 * is passed to the adapter constructor in onCreate.
 */
class LandingPageNew : AppCompatActivity(), CommonPagesItemAdapter.CommonPagesItemClickListener {

    /**
     * Holds the launch extras, or an empty Bundle when the intent carried none, so later reads
     * never deal with a null Bundle.
     */
    private lateinit var extras: Bundle
    private lateinit var binding: ActivityLandingPageNewBinding
    private lateinit var inflater: LayoutInflater
    /**
     * Taken from the "id" extra, defaulting to 0, and used only to decide whether the landing-page
     * request is made.
     */
    private var reportId = 0

    private var commonPagesItemAdapter: CommonPagesItemAdapter? = null

    /**
     * Every card on the page, in display order, as a map with an "itemType" tag plus a payload
     * under a branch-specific key. setupDataItems only ever appends to it and never clears it, so
     * a second Success delivery adds its cards after the ones already present.
     */
    private val commonAllItems = ArrayList<Map<String, Any>>()

    /**
     * Obtained through viewModels(), so it is scoped to this activity; it runs the request and
     * exposes the result as landingPageResponse.
     */
    private val viewModel: ProfileFlowViewModel by viewModels()

    private var datas: String = ""

    // Define the scroll threshold
    private val SCROLL_THRESHOLD = 100


    /**
     * The binding must be inflated and set as content before any binding view is touched. The
     * adapter is attached before the observer is registered, so any later notifyDataSetChanged
     * call refreshes a RecyclerView that already has its adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflater = LayoutInflater.from(this)
        // Inflates with the activity's own layoutInflater; the binding's root becomes the whole
        // screen.
        binding = ActivityLandingPageNewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Both system bars are painted with parsed hex colours; Color.parseColor throws
        // IllegalArgumentException on a malformed string, so these literals must stay valid colour
        // strings.
        window.statusBarColor = Color.parseColor("#1F002B")
        window.navigationBarColor = Color.parseColor("#f9d77c")
        window.navigationBarColor = Color.parseColor("#1F002B")


        // intent.extras is null when the screen is launched without extras; the empty Bundle
        // fallback makes the getInt below return its default.
        val extras = intent.extras ?: Bundle()
        this.extras = extras
        // A missing "id" yields 0, which still falls inside the 0..5 range checked further down,
        // so the page loads anyway.
        reportId = extras.getInt("id", 0)

        // The list is still empty here; it is filled only when a Success result reaches
        // setupDataItems.
        commonPagesItemAdapter = CommonPagesItemAdapter(commonAllItems, this, this)
        Log.d("COMMON_ALL_ITEMS", "onCreate: ${commonAllItems}")
        binding.recycleView.adapter = commonPagesItemAdapter


        // The title text is fixed; only its alpha and visibility change later, driven by the
        // scroll listener.
        binding.titleText.text = "Natal Report"

        // Tapping either the title or the back arrow closes the screen.
        binding.titleText.setOnClickListener {
            finish()
        }

        binding.arrow.setOnClickListener {
            finish()
        }


        // The observer maps the three NetworkResult states onto the loader. Loading shows it,
        // Error hides it and toasts result.message, and Success hides it and turns result.data
        // into cards.
        viewModel.landingPageResponse.observe(this) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE

                    // result.data is a Gson JsonObject; all parsing and list building happen
                    // synchronously here on the main thread.
                    setupDataItems(result.data!!)

                }

                is NetworkResult.Error -> {
                    // Only the message is shown; the list keeps whatever items it already had.
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    binding.loader.visibility = View.GONE
                }

                is NetworkResult.Loading -> {
                    binding.loader.visibility = View.VISIBLE
                }
            }
        }


        // The request is made only for ids 0 through 5 inclusive. For example, id 3 triggers the
        // fetch, while id 7 makes no request and leaves the list empty.
        if (reportId in 0..5) {

            // Nothing is returned here; the outcome arrives through the landingPageResponse
            // observer registered above.
            viewModel.getLandingPageData()


        }



        // The title starts fully transparent, and the scroll listener animates alpha between 0 and
        // 1.
        binding.titleText.alpha = 0f

// Set the scroll change listener
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > SCROLL_THRESHOLD) {
                // Visibility acts as a one-shot flag, so the fade starts once per threshold
                // crossing instead of on every scroll event. For example, scrolling from 90 to 120
                // fades the title in once, and continuing to 400 does nothing more.
                if (binding.titleText.visibility == View.INVISIBLE) {
                    binding.titleText.visibility = View.VISIBLE
                    // A 300 ms fade to full opacity is started right after the view is made
                    // visible.
                    binding.titleText.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start()
                }
            } else if (scrollY <= SCROLL_THRESHOLD) {
                // The fade-out runs only while the title is still VISIBLE, so scrolling around
                // below 100 does not restart it.
                if (binding.titleText.visibility == View.VISIBLE) {
                    binding.titleText.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction {
                            // INVISIBLE is set only after the fade ends, rather than GONE, so the
                            // title keeps its layout space. The fade-in check above then sees
                            // INVISIBLE on the next crossing.
                            binding.titleText.visibility = View.INVISIBLE
                        }
                        .start()
                }
            }
        })


    }


    /**
     * Turns the response JSON into adapter items. It reads response.dataItems, re-parses each
     * element with org.json, and appends one typed map per recognised component_type. Each element
     * is handled in its own try, so a JSONException from a required key (getJSONArray,
     * getJSONObject, getString) drops only that element. When "response" or "dataItems" is absent,
     * nothing is added.
     */
    private fun setupDataItems(data: JsonObject) {

        Log.d("DATA_LANDING", "setupDataItems: data = ${data}")


        Log.d("RESPONSE_LANDING", "onResponse: ${data}")

        // Gson returns null for an absent member here, and the safe calls that follow turn that
        // into a no-op.
        val response = data.getAsJsonObject("response")


        // Array order is the order in which cards appear on screen.
        val dataItems = response?.getAsJsonArray("dataItems")

        Log.d("DATAITEMS", "onResponse: ${dataItems}")

        // Elements are processed strictly in sequence, and each recognised one is appended to the
        // end of commonAllItems.
        dataItems?.forEach { dataItem ->

            val dataItemJsonString = dataItem.toString() // Convert each item to JSON string
            // Converting the Gson element to text and back gives access to org.json's opt*
            // defaults and throwing get* calls. This constructor runs outside the per-item try, so
            // an element that is not a JSON object throws out of the loop rather than being
            // skipped.
            val dataItemObject = JSONObject(dataItemJsonString) // Create JSONObject from the string

            // A missing component_type yields an empty string, which matches no branch and ends in
            // the else log.
            var itemType = dataItemObject.optString("component_type", "")

            Log.d("ITEMTYPE_DATA", "onResponse: itemType: ${itemType}")




            // This catch covers only JSONException. The table_data branch has its own try that
            // also swallows other exceptions.
            try {

                when (itemType) {

                    "feedback_card" -> {

                        val title = dataItemObject.optString("title", "")

                        val textColor = dataItemObject.optString("text_color", "")

                        val cardBgColor = dataItemObject.optString("card_color", "")

                        val iconsArray = dataItemObject.optJSONArray("icons")


                        // These two values come from the launching intent, not from the JSON, and
                        // are null when the extras are absent; they are passed through unchanged.
                        val serializedDetails = intent.getStringExtra("nav_header")


                        Log.d("SECTION", "setupSynastryItems: ${serializedDetails}")

                        val serializedPage = intent.getStringExtra("page_name")

                        Log.d("PAGE", "setupSynastryItems: ${serializedPage}")


                        val iconList = mutableListOf<String>()


                        // A missing "icons" array gives an empty list; null slots become empty
                        // strings through the optString fallback.
                        if (iconsArray != null) {
                            for (i in 0 until  iconsArray.length()) {
                                val iconUrl = iconsArray.optString(i, "")
                                iconList.add(iconUrl)
                            }
                        }



                        // Every branch builds the same shape: an "itemType" tag and the model
                        // under a second key. These key spellings are the only thing identifying
                        // an item, so they have to stay in step with the code that reads
                        // commonAllItems.
                        val feedbackData = hashMapOf<String, Any>()

                        feedbackData["itemType"] = "feedbackCard"

                        // A fresh BirthChartCommonViewModel is constructed directly for each item
                        // and used only to build the payload; it is not the activity-scoped
                        // instance.
                        val feedbackCardModal = BirthChartCommonViewModel().setFeedbackCardData(
                            title,
                            textColor,
                            cardBgColor,
                            iconList,
                            serializedDetails,
                            serializedPage
                        )


                        feedbackData["feedbackData"] = feedbackCardModal

                        commonAllItems.add(feedbackData)


                    }

                    "line_view" -> {

                        // The line card carries a single colour string, empty when the key is
                        // absent.
                        val lineColor = dataItemObject.optString("line_view_color", "")


                        Log.d("LINE_VIEW_LOG", "setupDataItems: ${lineColor}")


                        val lineData = hashMapOf<String, Any>()

                        lineData["itemType"] = "OnlyLineViewData"

                        val lineCardModal = BirthChartCommonViewModel().setLineData(lineColor)

                        lineData["OnlyLineViewData"] = lineCardModal

                        commonAllItems.add(lineData)


                    }

                    "user_ratings" -> {
                        // Fetch the `rows` array of the `user_ratings` item
                        val userRatingsObject = dataItemObject.getJSONArray("rows")

                        // "rows" is read with getJSONArray above, so a user_ratings item without
                        // it throws and is skipped by the outer catch.
                        val userData = hashMapOf<String, Any>()
                        userData["itemType"] = "userRatingData"

                        val ratingList = mutableListOf<UserRating>()

                        // Loop through each rating entry
                        for (i in 0 until userRatingsObject.length()) {
                            // Each row must be a JSON object. A non-object entry throws here and
                            // drops the whole user_ratings item, including rows already parsed.
                            val userRatingJson = userRatingsObject.getJSONObject(i)

                            // Extract each property with defaults if missing
                            val profileImage = userRatingJson.optString("profile_image")
                            val username = userRatingJson.optString("username")
                            // optInt gives 0 when the rating is missing or not numeric. The
                            // optString calls without a fallback give "" for missing keys.
                            val rating = userRatingJson.optInt("rating")
                            val description = userRatingJson.optString("description")
                            val cardBgColor = userRatingJson.optString("card_bg_color")
                            val userTextColor = userRatingJson.optString("user_text_color")
                            val starColor = userRatingJson.optString("star_color")

                            // Create a UserRating object and add to the list
                            val userRating = UserRating(
                                profileImageRes = profileImage,
                                username = username,
                                rating = rating,
                                description = description,
                                cardColour = cardBgColor,
                                userTextColor = userTextColor,
                                starColor = starColor
                            )
                            ratingList.add(userRating)
                        }

                        // The parsed list is stored as-is under "UserRatingData" instead of going
                        // through a builder method.
                        userData["UserRatingData"] = ratingList
                        commonAllItems.add(userData)
                    }


                    "image_text_card" -> {

                        // Every image_text_card field is optional and defaults to an empty string.
                        val description = dataItemObject.optString("description", "")

                        val imageUrl = dataItemObject.optString("image_url", "")

                        val cardBgColor = dataItemObject.optString("card_color", "")

                        val textColor = dataItemObject.optString("text_color", "")



                        val headData = hashMapOf<String, Any>()

                        headData["itemType"] = "imageTextCard"

                        val imgText =
                            BirthChartCommonViewModel().setImgText(description, imageUrl, cardBgColor, textColor)

                        Log.d("IMAGE_URL_CHECK", "setupBithChartItems: ${imageUrl}")
                        headData["ImageTextData"] = imgText

                        commonAllItems.add(headData)

                    }

                    "table_data" -> {

                        // Failures in this block, JSON-related or not, are logged and swallowed
                        // here. They never reach the outer catch, so notifyDataSetChanged still
                        // runs after a broken table.
                        try {
                            val rowsArray = dataItemObject.getJSONArray("rows")
                            val tableData = mutableListOf<List<String>>()


                            for (i in 0 until rowsArray.length()) {
                                val rowObject = rowsArray.getJSONObject(i)

                                // Each row needs its own "columns" array. For example, rows
                                // [{columns:["Sun","Leo"]},{columns:["Moon","Cancer"]}] give
                                // tableData [["Sun","Leo"],["Moon","Cancer"]]. Rows of different
                                // lengths are kept as they are.
                                val columnsArray = rowObject.getJSONArray("columns")
                                val rowData = mutableListOf<String>()
                                for (j in 0 until columnsArray.length()) {
                                    rowData.add(columnsArray.getString(j))
                                }

                                // Add the row to the table data
                                tableData.add(rowData)
                            }


                            val cellColorArray = mutableListOf<String>()

                            // "colors" is optional; without it an empty list is passed to
                            // setTableData.
                            if (dataItemObject.has("colors")) {
                                val colorsArray = dataItemObject.getJSONArray("colors")
                                for (i in 0 until colorsArray.length()) {
                                    cellColorArray.add(colorsArray.getString(i))
                                }
                            }

                            // A table whose "rows" array is empty is logged and not added at all.
                            if (tableData.isNotEmpty()) {
                                val tableCardData = mutableMapOf<String, Any>()
                                tableCardData["itemType"] = "tableCard"

                                val headtext = dataItemObject.optString("tableHead", "")
                                val headtextColor = dataItemObject.optString("tableHeadColor", "")
                                val description = dataItemObject.optString("tableParagraphDescription", "")
                                val descriptionTextColor = dataItemObject.optString("tableParagraphTextColor", "")



                                val tableCardModel = BirthChartCommonViewModel().setTableData(
                                    tableData,
                                    headtext,
                                    headtextColor,
                                    description,
                                    descriptionTextColor,
                                    cellColorArray
                                )
                                tableCardData["TableData"] = tableCardModel
                                commonAllItems.add(tableCardData)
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


                        // image_card reads "image_url", while the image_view branch below reads
                        // "image_view_url" instead.
                        val imgUrl = dataItemObject.optString("image_url", "")



                        val onlyImgData = hashMapOf<String, Any>()

                        onlyImgData["itemType"] = "imageCard"

                        val imgOnly = BirthChartCommonViewModel().setOnlyImgData(imgUrl)

                        onlyImgData["ImageData"] = imgOnly

                        commonAllItems.add(onlyImgData)


                    }


                    "image_view" -> {

                        // The URL defaults to an empty string when "image_view_url" is missing.
                        val imgUrl = dataItemObject.optString("image_view_url", "")


                        val onlyImgViewData = hashMapOf<String, Any>()
                        onlyImgViewData["itemType"] = "ImageViewData"

                        val imgView = BirthChartCommonViewModel().setOnlyViewImgData(imgUrl)

                        onlyImgViewData["ImageViewData"] = imgView

                        commonAllItems.add(onlyImgViewData)


                    }

                    "icon_card" -> {

                        val headerText = dataItemObject.optString("header_title", "")
                        val description = dataItemObject.optString("description", "")
                        val headText = dataItemObject.optString("header_text_color", "")
                        val descriptionText = dataItemObject.optString("description_color", "")
                        val cardBgColor = dataItemObject.optString("card_bg_color", "")
                        // "detail" is optional; when it is absent the card is still added, with no
                        // details.
                        val detailArray = dataItemObject.optJSONArray("detail")

                        // Log the details array
                        Log.d("ARRAY_CHECK", "setupSynastryItems: ${detailArray}")

                        val listData = hashMapOf<String, Any>()
                        listData["itemType"] = "iconCard"

                        // Create an array to store the extracted details
                        val details = mutableListOf<Map<String, String>>()

                        // Loop through the detail array using basic for loop
                        if (detailArray != null) {
                            for (i in 0 until detailArray.length()) {
                                // optJSONObject yields null for non-object entries. Those are
                                // logged and skipped, so details can end up shorter than the
                                // source array.
                                val detailObject = detailArray.optJSONObject(i)
                                if (detailObject != null) {
                                    val icon = detailObject.optString("icon", "")
                                    val subDescription = detailObject.optString("sub_description", "")
                                    val subDescriptionColor = detailObject.optString("sub_description_color", "")

                                    // Log each extracted detail for debugging
                                    Log.d("ICON_CHECK", "Icon: $icon")
                                    Log.d("SUB_DESCRIPTION_CHECK", "Sub Description: $subDescription")
                                    Log.d("COLOR_CHECK", "Sub Description Color: $subDescriptionColor")

                                    // Store the extracted data in a map
                                    val detailMap = hashMapOf<String, String>()
                                    detailMap["icon"] = icon
                                    detailMap["subDescription"] = subDescription
                                    detailMap["subDescriptionColor"] = subDescriptionColor

                                    // Add to the details array
                                    details.add(detailMap)
                                } else {
                                    Log.w("MISSING_DETAIL_OBJECT", "Detail object at index $i is null.")
                                }
                            }
                        } else {
                            Log.w("MISSING_DETAIL_ARRAY", "Details array is null.")
                        }





                        Log.d("DETAILS_CONTENT", "setupDataItems: details: ${details}")


// Convert the `details` list to an array of JSON strings
                        val detailsArray = Array(details.size) { "" }

// Loop through each detail map in `details` and convert it to a JSON string
                        for (i in details.indices) {
                            val detailMap = details[i]
                            // Keys switch back to the JSON's snake_case names. For example,
                            // {icon:"sun.png", subDescription:"Warm", subDescriptionColor:""}
                            // becomes
                            // {"icon":"sun.png","sub_description":"Warm","sub_description_color":""}.
                            val detailJson = JSONObject() // Build a JSONObject from the detail map

// Add each key-value pair in `detailMap` to `detailJson`
                            detailJson.put("icon", detailMap["icon"])
                            detailJson.put("sub_description", detailMap["subDescription"])
                            detailJson.put("sub_description_color", detailMap["subDescriptionColor"])

// Convert `detailJson` to a String and store it in `detailsArray`
                            detailsArray[i] = detailJson.toString()


                        }

                        Log.d("DETAILARRAY", "setupDataItems: ${detailsArray.toList()}")

                        val iconCardModal = BirthChartCommonViewModel().setIconCardData(headerText,description,descriptionText,cardBgColor,headText,detailsArray)

                        listData["iconCardData"] = iconCardModal
                        // The same details are stored twice: as JSON strings inside the model, and
                        // as the raw list of maps under "details".
                        listData["details"] = details

                        commonAllItems.add(listData)

                    }

                    "sign_cards" -> {


                        // "card_details" is required, and the getJSONObject calls for indexes 0, 1
                        // and 2 need at least three object entries. Fewer throws JSONException and
                        // drops the whole sign_cards item; entries past index 2 are ignored.
                        val cardDetails = dataItemObject.getJSONArray("card_details")



                        Log.d("LOG_CARD_BIG3", "setupDataItems: ${cardDetails}")

                        val firstCard = cardDetails?.getJSONObject(0)

                        val signName = firstCard?.optString("sign_name", "")


                        val signSortName = firstCard?.optString("sign_sort_name", "")

                        val chartImg = firstCard?.optString("sign_image", "")

                        val chartIcon = firstCard?.optString("sign_icon", "")

                        val cardColor = firstCard?.optString("card_color", "")

                        val cardTextColor = firstCard?.optString("text_color", "")

                        val secondCard = cardDetails?.getJSONObject(1)

                        val signName2 = secondCard?.optString("sign_name", "")

                        val signSortName2 = secondCard?.optString("sign_sort_name", "")

                        val chartImg2 = secondCard?.optString("sign_image", "")

                        val chartIcon2 = secondCard?.optString("sign_icon", "")

                        val cardColor2 = secondCard?.optString("card_color", "")

                        val cardTextColor2 = secondCard?.optString("text_color", "")

                        val thirdCard = cardDetails?.getJSONObject(2)

                        val signName3 = thirdCard?.optString("sign_name", "")

                        val signSortName3 = thirdCard?.optString("sign_sort_name", "")

                        val chartImg3 = thirdCard?.optString("sign_image", "")

                        val chartIcon3 = thirdCard?.optString("sign_icon", "")

                        val cardColor3 = thirdCard?.optString("card_color", "")

                        val cardTextColor3 = thirdCard?.optString("text_color", "")

                        Log.d("CARD_DETAIL_ARRAY", "setupBithChartItems: ${cardDetails}")


                        val signDataMap = hashMapOf<String, Any>()

                        signDataMap["itemType"] = "signCard"


                        // Arguments are grouped by field, each group holding the first, second and
                        // third card in that order.
                        val signCardModel = BirthChartCommonViewModel().setBig3Data(
                            chartImg,
                            chartImg2,
                            chartImg3,
                            signName,
                            signName2,
                            signName3,
                            chartIcon,
                            chartIcon2,
                            chartIcon3,
                            cardColor,
                            cardColor2,
                            cardColor3,
                            signSortName,
                            signSortName2,
                            signSortName3,
                            cardTextColor,
                            cardTextColor2,
                            cardTextColor3
                        )


                        signDataMap["SignData"] = signCardModel

                        commonAllItems.add(signDataMap)
                    }

                    "image_view_transparent" -> {

                        val imgUrl = dataItemObject.optString("image_url", "")


                        val onlyImgTransparentData = hashMapOf<String, Any>()
                        onlyImgTransparentData["itemType"] = "imageCardTransparent"

                        val imgViewTransparent = BirthChartCommonViewModel().setOnlyImgTransparentData(imgUrl)

                        onlyImgTransparentData["ImageCardTransparent"] = imgViewTransparent

                        commonAllItems.add(onlyImgTransparentData)

                    }

                    "result_box" -> {

                        // Every result_box field is optional and defaults to an empty string.
                        val resultText = dataItemObject.optString("result_text", "")
                        val cardBgColor = dataItemObject.optString("card_color", "")
                        val resultColor = dataItemObject.optString("text_color", "")
                        val resultBoarderColor = dataItemObject.optString("card_border_color", "")


                        val resultBoxMap = hashMapOf<String, Any>()
                        resultBoxMap["itemType"] = "resultBoxCard"

                        val resultBoxData = BirthChartCommonViewModel().setResultData(resultText,cardBgColor,resultBoarderColor,resultColor)

                        resultBoxMap["ResultBoxData"] = resultBoxData

                        commonAllItems.add(resultBoxMap)



                    }

                    "transparent_card" -> {

                        val transpModal = hashMapOf<String, Any>()

                        transpModal["itemType"] = "transparentBgTextCard"

                        // Only the description is read; it defaults to an empty string.
                        val transparentCardModel = BirthChartCommonViewModel().setTransparentCardDes(dataItemObject.optString("description", ""))

                        transpModal["TransparentBgTextData"] = transparentCardModel

                        commonAllItems.add(transpModal)

                    }

                    "report_payment_card" -> {

                        // Extract payment details from JSON object with default values if keys are missing
                        val paymentTitle = dataItemObject.optString("payment_title", "No title")
                        val paymentDescription = dataItemObject.optString("payment_description", "no description")
                        val strikePriceInr = dataItemObject.optString("strike_price_inr", "2000")
                        val priceInr = dataItemObject.optString("price_inr", "2000")
                        val strikePriceUsd = dataItemObject.optString("strike_price_usd", "2000")
                        val priceUsd = dataItemObject.optString("price_usd", "2000")
                        val saveDescription = dataItemObject.optString("save_description", "you save 200")
                        val peopleDescription = dataItemObject.optString("people_description", "23988 acess it")
                        val cardColor = dataItemObject.optString("card_bg_color", "#1f002b")
                        val descriptionTitleColor = dataItemObject.optString("payment_title_color", "#ffffff")
                        val descriptionColor = dataItemObject.optString("payment_description_color", "#ffffff")
                        val paymentStrikePriceColor = dataItemObject.optString("strike_price_color", "#ffffff")
                        val paymentSaveDescriptionColor = dataItemObject.optString("save_description_color", "#ffffff")
                        val paymentPeopleColor = dataItemObject.optString("people_description_color", "#ffffff")

                        // Map to hold the payment data under "itemType" and "PaymentCard" keys
                        val paymentData = hashMapOf<String, Any>()
                        // All reads above use optString with a fallback, so none of them throws. A
                        // payment card is always added, showing the fallback text and colours for
                        // any absent keys.
                        paymentData["itemType"] = "paymentCard"

                        // Build the payment model from the extracted details
                        val paymentModel = BirthChartCommonViewModel().getPaymentData(
                            paymentTitle,
                            paymentDescription,
                            strikePriceInr,
                            priceInr,
                            strikePriceUsd,
                            priceUsd,
                            saveDescription,
                            peopleDescription,
                            cardColor,
                            descriptionTitleColor,
                            descriptionColor,
                            paymentStrikePriceColor,
                            paymentSaveDescriptionColor,
                            paymentPeopleColor
                        )

                        // Store the payment model in the map under the key "PaymentCard"
                        paymentData["PaymentCard"] = paymentModel

                        // Add to the list of items
                        commonAllItems.add(paymentData)
                    }


                    "pie_chart" -> {

                        val pieChartModal = hashMapOf<String, Any>()

                        pieChartModal["itemType"] = "pieChartCard"

                        // All three arrays are required, and a missing one drops the pie chart.
                        // Their lengths are not compared, so each array is converted
                        // independently.
                        val jsonArrayValues = dataItemObject.getJSONArray("values")
                        val jsonArrayNames = dataItemObject.getJSONArray("names")
                        val jsonArrayColors = dataItemObject.getJSONArray("colors")

                        // Convert to arrays
                        val valuesStr = Array(jsonArrayValues.length()) { jsonArrayValues.getString(it) }
                        // getString is called once per index, so the Array initialisers keep the
                        // JSON order.
                        val namesStr = Array(jsonArrayNames.length()) { jsonArrayNames.getString(it) }
                        val colorsStr = Array(jsonArrayColors.length()) { jsonArrayColors.getString(it) }




                        val pieChartModel = BirthChartCommonViewModel().setPieChartArray(valuesStr,namesStr,colorsStr)


                        pieChartModal["PieChartData"] = pieChartModel

                        commonAllItems.add(pieChartModal)
                    }

                    "border_color_card" -> {


                        val heading = dataItemObject.optString("description", "")
                        val description = dataItemObject.optString("header_text", "")
                        val cardBgColor = dataItemObject.optString("card_border_color", "")
                        val borderColor = dataItemObject.optString("card_color", "")
                        val headingColor = dataItemObject.optString("text_color", "")

                        val colorBgBoarderCardModal = hashMapOf<String, Any>()
                        colorBgBoarderCardModal["itemType"] = "colorBgBoarderCard"

                        val colorBorderData = BirthChartCommonViewModel().setBorderCardData(description,borderColor,heading,cardBgColor,headingColor)

                        colorBgBoarderCardModal["ColorBgBoarderData"] = colorBorderData

                        commonAllItems.add(colorBgBoarderCardModal)



                    }

                    "line_chart" -> {

                        val lineChartModal = hashMapOf<String, Any>()

                        lineChartModal["itemType"] = "lineChartCard"

                        val names = dataItemObject.getJSONArray("names")
                        val values = dataItemObject.getJSONArray("values")
                        // "line_color" is a single required string; a missing one throws and drops
                        // the line chart.
                        val lineColors = dataItemObject.getString("line_color")

                        // Convert to arrays
                        val valuesStr = Array(values.length()) { values.getString(it) }
                        val namesStr = Array(names.length()) { names.getString(it) }

                        // The single colour is wrapped in a one-element array to fit
                        // setLineChartArray's parameter.
                        val lineColor = arrayOf(lineColors)

                        val lineChartModel = BirthChartCommonViewModel().setLineChartArray(valuesStr,namesStr,lineColor)

                        lineChartModal["LineChartData"] = lineChartModel

                        commonAllItems.add(lineChartModal)
                    }

                    "card_with_line" -> {

                        // Unlike most branches, this one supplies non-empty fallbacks for every
                        // field.
                        val title = dataItemObject.optString("title", "Default Title")
                        val description = dataItemObject.optString("description", "No Description Available")
                        val cardBgColor = dataItemObject.optString("card_bg_color", "#FFFFFF")
                        val titleColor = dataItemObject.optString("card_title_color", "#000000")
                        val descriptionColor = dataItemObject.optString("card_description_color", "#000000")

                        // take(100) keeps at most the first 100 characters: a 240-character
                        // description is cut to 100, and an 80-character one passes through
                        // unchanged.
                        val descriptionText = description.take(100)

                        val cardWithLineMap = hashMapOf<String, Any>()

                        cardWithLineMap["itemType"] = "cardWithLine"

                        val cardLineModal = BirthChartCommonViewModel().getCardWithLineData(title,descriptionText,cardBgColor,titleColor,descriptionColor)


                        cardWithLineMap["CardWithLine"] = cardLineModal


                        commonAllItems.add(cardWithLineMap)


                    }

                    "info_card" -> {

                        val heading = dataItemObject.optString("header_text", "")
                        val description = dataItemObject.optString("description", "")
                        val headingText = dataItemObject.optString("text_color", "")
                        val cardBgColor = dataItemObject.optString("card_color", "")
                        // Every info_card field is optional and defaults to an empty string.
                        val infoBtnColor = dataItemObject.optString("info_btn_color", "")
                        val infoText = dataItemObject.optString("info_text", "")


                        val infoCardModal = hashMapOf<String, Any>()

                        infoCardModal["itemType"] = "infoCard"

                        val infoCardData = BirthChartCommonViewModel().setInfoCardData(heading,cardBgColor,description,headingText,infoBtnColor,infoText)

                        infoCardModal["InfoData"] = infoCardData

                        commonAllItems.add(infoCardModal)
                    }

                    "color_card" -> {

                        val description = dataItemObject.optString("description", "")
                        val cardBgColor = dataItemObject.optString("card_color", "")
                        val descriptionText = dataItemObject.optString("text_color", "")


                        val colorCardModal = hashMapOf<String, Any>()

                        colorCardModal["itemType"] = "colorBgTextCard"

                        // All three values default to empty strings when their keys are missing.
                        val colorCardModel = BirthChartCommonViewModel().setCardBgDescAndColor(description,cardBgColor,descriptionText)

                        colorCardModal["ColorBgTextData"] = colorCardModel

                        commonAllItems.add(colorCardModal)






                    }


                    "bar_chart" -> {


                        val barChartModal = hashMapOf<String, Any>()

                        barChartModal["itemType"] = "barGraphCard"


                        // The chart name and axis names are optional, but the three arrays below
                        // are required.
                        val chartName = dataItemObject.optString("chart_name", "")

                        val xAxisName = dataItemObject.optString("x_axis_name","")

                        val yAxisName = dataItemObject.optString("y_axis_name","")

                        val jsonArrayNames = dataItemObject.getJSONArray("names")
                        val jsonArrayValues = dataItemObject.getJSONArray("values")
                        val jsonArrayColors = dataItemObject.getJSONArray("colors")

                        // Convert to arrays
                        val namesArray = Array(jsonArrayNames.length()) { jsonArrayNames.getString(it) }
                        val valuesArray = Array(jsonArrayValues.length()) { jsonArrayValues.getString(it) }
                        val colorsArray = Array(jsonArrayColors.length()) { jsonArrayColors.getString(it) }

                        val barGraphModal = BirthChartCommonViewModel().setBarGraphArray(valuesArray,namesArray,colorsArray)


                        // These three strings sit directly in the item map rather than inside the
                        // model, under the keys "chartName", "xAxixName" and "yAxixName" exactly
                        // as spelled.
                        barChartModal["chartName"] = chartName
                        barChartModal["xAxixName"] = xAxisName
                        barChartModal["yAxixName"] = yAxisName


                        barChartModal["BarGraphData"] = barGraphModal


                        commonAllItems.add(barChartModal)





                    }

                    "radar_chart" -> {

                        val raderChartModal = hashMapOf<String, Any>()

                        raderChartModal["itemType"] = "radarChartCard"

                        // "data" needs at least two objects. The first supplies values, names and
                        // fill_color, the second only its values, and any later entries are
                        // ignored.
                        val jsonArray = dataItemObject.getJSONArray("data")

                        val values1 = jsonArray.getJSONObject(0).getJSONArray("values")
                        val values2 = jsonArray.getJSONObject(1).getJSONArray("values")
                        val names2 = jsonArray.getJSONObject(0).getJSONArray("names")

                        val fillColor1 = jsonArray.getJSONObject(0).getString("fill_color")

                        val values1Array = Array(values1.length()) { values1.getString(it) }
                        val values2Array = Array(values2.length()) { values2.getString(it) }
                        val names2Array = Array(names2.length()) { names2.getString(it) }

                        // The single fill colour is wrapped in a one-element array for
                        // setRaderChartArray.
                        val fillColor1Array = arrayOf(fillColor1)

                        val radarChartModel = BirthChartCommonViewModel().setRaderChartArray(values1Array,values2Array,names2Array,fillColor1Array)

                        raderChartModal["RadarChartData"] = radarChartModel

                        commonAllItems.add(raderChartModal)



                    }

                    "button_card_center" -> {

                        val buttonDataMap = hashMapOf<String, Any>()
                        buttonDataMap["itemType"] = "buttonCardData"


                        // All five keys are read with getString, so a missing one drops the whole
                        // button card.
                        val buttonText = dataItemObject.getString("button_text")
                        val buttonColor = dataItemObject.getString("button_color")
                        val backgroundColor = dataItemObject.getString("card_bg_color")
                        val arrowColor = dataItemObject.getString("arrow_color")
                        val buttonAction = dataItemObject.getString("click_redirect")

                        val buttonDataModal = BirthChartCommonViewModel().setButtonData(
                            buttonText,
                            buttonColor,
                            backgroundColor,
                            arrowColor,
                            buttonAction
                        )

// Store in map
                        buttonDataMap["ButtonCardData"] = buttonDataModal
                        commonAllItems.add(buttonDataMap)




                    }

                    "synastry_big3" -> {

                        // The three objects and the colour array are required, while the fields
                        // inside them fall back to empty strings.
                        val primary = dataItemObject.getJSONObject("primary")
                        val secondary = dataItemObject.getJSONObject("secondary")
                        val percentage = dataItemObject.getJSONObject("percentage")
                        val color = dataItemObject.getJSONArray("color")

                        // Extracting values from primary
                        val primarySunSign = primary.optString("sun_sign", "")
                        val primaryName = primary.optString("name", "")
                        val primaryMoonSign = primary.optString("moon_sign", "")
                        val primaryRisingSign = primary.optString("rising_sign", "")

                        // Extracting values from secondary
                        val secondarySunSign = secondary.optString("sun_sign", "")
                        val secondaryName = secondary.optString("name", "")
                        val secondaryMoonSign = secondary.optString("moon_sign", "")
                        val secondaryRisingSign = secondary.optString("rising_sign", "")

                        // Extracting percentages
                        val sunPercentage = percentage.optString("sun", "")
                        val moonPercentage = percentage.optString("moon", "")
                        val risingPercentage = percentage.optString("rising", "")

                        // Extracting colors
                        val sunColor = color.optString(0, "")
                        // Colours are positional: index 0 is sun, 1 is moon and 2 is rising. A
                        // shorter array leaves the missing colours as empty strings.
                        val moonColor = color.optString(1, "")
                        val risingColor = color.optString(2, "")


                        val synastryBig3Map = hashMapOf<String, Any>()
                        synastryBig3Map["itemType"] = "synastryBig3Card"

                        val synastryBig3Modal = BirthChartCommonViewModel().setSynastryBig3(
                            primarySunSign,
                            primaryMoonSign,
                            primaryRisingSign,
                            secondarySunSign,
                            secondaryMoonSign,
                            secondaryRisingSign,
                            sunPercentage,
                            moonPercentage,
                            risingPercentage,
                            sunColor,
                            moonColor,
                            risingColor,
                            primaryName,
                            secondaryName
                        )

                        synastryBig3Map["synastryBig3Data"] = synastryBig3Modal

                        commonAllItems.add(synastryBig3Map)



                    }

                    "heading_bold" -> {

                        // Every heading_bold field is optional and defaults to an empty string.
                        val headerData = dataItemObject.optString("head", "")
                        val headerColor = dataItemObject.optString("color", "")
                        val headerIcon = dataItemObject.optString("icon", "")



                        val headBoldItem = hashMapOf<String, Any>()

                        headBoldItem["itemType"] = "headBold"


                        val headerBoldData = BirthChartCommonViewModel().setBoldTextData(headerData,headerColor,headerIcon)

                        headBoldItem["headBoldData"] =headerBoldData


                        commonAllItems.add(headBoldItem)


                    }

                    "heading_big_bold" -> {


                        // Only the text and its colour are read; both default to empty strings.
                        val headBigBold = dataItemObject.optString("head", "")
                        val headColor = dataItemObject.optString("color", "")


                        val headBigBoldItem = hashMapOf<String, Any>()
                        headBigBoldItem["itemType"] = "headBigBoldData"

                        val headBigModal = BirthChartCommonViewModel().setHeadBigBoldData(headBigBold,headColor)

                        headBigBoldItem["HeadBigBoldData"] = headBigModal

                        commonAllItems.add(headBigBoldItem)



                    }

                    "paragraph" -> {



                        // A paragraph with no description still produces an item, with empty text.
                        val paragraphDescription = dataItemObject.optString("description", "")
                        val paragraphDescriptionColor = dataItemObject.optString("text_color", "")

                        val textItem = hashMapOf<String, Any>()

                        textItem["itemType"] = "textViewCard"


                        val textViewData = BirthChartCommonViewModel().setTextData(paragraphDescription,paragraphDescriptionColor)

                        textItem["TextViewData"] = textViewData


                        commonAllItems.add(textItem)


                    }

                    "collapsible_card" -> {



                        // All seven keys are optional and default to empty strings.
                        val cardBgColor = dataItemObject.optString("card_color", "")
                        val headingText = dataItemObject.optString("header_text", "")
                        val headingColor = dataItemObject.optString("text_color", "")
                        val iconUrl = dataItemObject.optString("header_icon_url", "")
                        val imgUrl = dataItemObject.optString("image_url", "")
                        val descriptionText = dataItemObject.optString("description", "")
                        val arrowBtnColor = dataItemObject.optString("arrow_btn_color", "")

                        val extendedCardItem = hashMapOf<String, Any>()

                        extendedCardItem["itemType"] = "expandableCard"

                        val extendedModalData = BirthChartCommonViewModel().setExtendedData(headingText,imgUrl,descriptionText,iconUrl,headingColor,arrowBtnColor)

                        extendedCardItem["ExpandableData"] = extendedModalData

                        commonAllItems.add(extendedCardItem)



                    }

                    else -> {
                        // Unrecognised or missing component types are logged and contribute no
                        // item.
                        Log.d("INVALIAD_DATA", "onResponse: Invalid Data")
                    }

                }

                // This runs after every element, inside the try, so the whole list is refreshed
                // once per dataItem. An element whose branch threw skips this call, but the next
                // successful element's call refreshes everything.
                commonPagesItemAdapter?.notifyDataSetChanged()


            } catch (e: JSONException) {
                // The stack trace is printed and the loop moves on to the next dataItem; nothing
                // is shown to the user.
                e.printStackTrace()
            }



        }






    }


    private fun loadJSONData(): String? {
        try {
            val inputStream: InputStream = assets.open("NewBirthChartDetailJsonFile.json") // Access the file from assets
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            return String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }


    override fun onInfoBtnClick(position: Int) {

        TODO("Not yet implemented")

    }

    override fun onExtendedCardClick(position: Int) {

    }


}
