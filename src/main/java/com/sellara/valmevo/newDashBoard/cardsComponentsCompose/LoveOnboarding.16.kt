package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.ui.graphics.Color
import org.json.JSONObject

private fun parseColor(value: String?): Color? {
    if (value.isNullOrBlank()) return null
    return try {
        Color(android.graphics.Color.parseColor(value))
    } catch (e: Exception) {
        null
    }
}

internal fun parseLoveCards(json: String?): List<LoveCardData> {
    if (json.isNullOrBlank()) return emptyList()
    return try {
        val response = JSONObject(json).optJSONObject("response") ?: return emptyList()
        val dataItems = response.optJSONArray("dataItems") ?: return emptyList()
        val cards = mutableListOf<LoveCardData>()
        for (i in 0 until dataItems.length()) {
            // Items without a data array are skipped. An item whose data array is empty still
            // yields a card titled "-".
            val item = dataItems.optJSONObject(i) ?: continue
            val dataArray = item.optJSONArray("data") ?: continue

            var firstHeader = ""
            var firstDescription = ""
            var secondHeader = ""
            var secondDescription = ""
            var resultText = ""
            var imageUrl = ""
            var synastry: LoveSynastry? = null

            // The first border card fills the first header; any later one fills the second.
            var borderCardIndex = 0
            for (k in 0 until dataArray.length()) {
                val dataObj = dataArray.optJSONObject(k) ?: continue
                when (dataObj.optString("component_type")) {
                    "border_color_card" -> {
                        val name = dataObj.optString("header_text").trim()
                        val desc = dataObj.optString("description").trim()
                        if (borderCardIndex == 0) {
                            firstHeader = name
                            firstDescription = desc
                        } else {
                            // A third or later border card overwrites the second header and
                            // description.
                            secondHeader = name
                            secondDescription = desc
                        }
                        borderCardIndex++
                    }
                    "image_card", "image_view", "header_image_card" -> {
                        // Tries `image_url`, then `curved_image_url`, then `image_view_url`. A
                        // later image component replaces an earlier one.
                        imageUrl = dataObj.optString("image_url").ifBlank {
                            dataObj.optString("curved_image_url")
                        }.ifBlank {
                            dataObj.optString("image_view_url")
                        }
                    }
                    "result_box" -> {
                        resultText = dataObj.optString("result_text").trim()
                    }
                    "result_box_card" -> {
                        resultText = dataObj.optString("result_text").trim()
                    }
                    "synastry_big3" -> {
                        val colors = mutableListOf<Color>()
                        val colorArray = dataObj.optJSONArray("color")
                        if (colorArray != null) {
                            for (c in 0 until colorArray.length()) {
                                // Unparseable entries get a fallback color, so the list keeps one
                                // color per array entry and its order.
                                colors += parseColor(colorArray.optString(c)) ?: Color(0xFFE9D5FF)
                            }
                        }
                        // A `continue` here moves on to the next entry of the data array, so a
                        // synastry block missing any of these objects leaves `synastry` at its
                        // earlier value and its parsed colors are dropped.
                        val p1 = dataObj.optJSONObject("primary") ?: continue
                        val p2 = dataObj.optJSONObject("secondary") ?: continue
                        val pct = dataObj.optJSONObject("percentage") ?: continue
                        synastry = LoveSynastry(
                            primaryName = p1.optString("name"),
                            secondaryName = p2.optString("name"),
                            primarySun = p1.optString("sun_sign"),
                            primarySunId = p1.optInt("sun_sign_id"),
                            primaryMoon = p1.optString("moon_sign"),
                            primaryRising = p1.optString("rising_sign"),
                            secondarySun = p2.optString("sun_sign"),
                            secondarySunId = p2.optInt("sun_sign_id"),
                            secondaryMoon = p2.optString("moon_sign"),
                            secondaryRising = p2.optString("rising_sign"),
                            sunPercentage = pct.optString("sun").toFloatOrNull() ?: 0f,
                            moonPercentage = pct.optString("moon").toFloatOrNull() ?: 0f,
                            risingPercentage = pct.optString("rising").toFloatOrNull() ?: 0f,
                            colorList = colors
                        )
                    }
                }
            }
            cards.add(
                LoveCardData(
                    title = firstHeader.ifBlank { "-" },
                    description = firstDescription,
                    resultText = resultText,
                    imageUrl = imageUrl,
                    firstHeader = secondHeader,
                    secondDescription = secondDescription,
                    loveSynatsry = synastry
                )
            )
        }
        cards
    } catch (e: Exception) {
        // Malformed JSON anywhere throws, so the whole list comes back empty, not just the bad
        // item.
        emptyList()
    }
}

private fun lerp(start: Float, stop: Float, fraction: Float): Float {
    // No clamping: lerp(10, 20, 0.25) = 12.5, while a fraction of 1.5 gives 25.
    return start + (stop - start) * fraction
}
