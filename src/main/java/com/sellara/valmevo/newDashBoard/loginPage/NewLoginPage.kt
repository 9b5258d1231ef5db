package com.sellara.valmevo.newDashBoard.loginPage

import org.json.JSONObject

/**
 * Reads only the second dot-separated segment. It returns null if there are fewer than two
 * segments or if Base64 or JSON parsing fails. A missing "id" gives an empty string, not null.
 */
fun decodeUserIdFromToken(token: String): String? {
    return try {
        val parts = token.split(".")
        if (parts.size < 2) return null

        val payload = parts[1]
        // URL_SAFE is needed because the segment uses '-' and '_' in place of '+' and '/'.
        val decodedBytes = android.util.Base64.decode(payload, android.util.Base64.URL_SAFE)
        val decodedString = String(decodedBytes, charset("UTF-8"))

        val json = JSONObject(decodedString)
        json.optString("id") // returns empty string if "id" is not found
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Same rules as decodeUserIdFromToken, but for "name".
 */
fun decodeUserNameFromToken(token: String): String? {
    try {
        val parts = token.split(".")
        if (parts.size < 2) return null

        val payload = parts[1]
        // Decoding the payload using URL_SAFE to handle URL-encoded Base64
        val decodedBytes = android.util.Base64.decode(payload, android.util.Base64.URL_SAFE)
        val decodedString = String(decodedBytes, charset("UTF-8")) // Using charset directly

        val json = JSONObject(decodedString)
        return json.optString("name") // Return empty string if "name" is not found
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}


/**
 * Same rules as decodeUserIdFromToken, but for "email".
 */
fun decodeUserEmailFromToken(token: String): String? {
    try {
        val parts = token.split(".")
        if (parts.size < 2) return null

        val payload = parts[1]
        // Decoding the payload using URL_SAFE to handle URL-encoded Base64
        val decodedBytes = android.util.Base64.decode(payload, android.util.Base64.URL_SAFE)
        val decodedString = String(decodedBytes, charset("UTF-8")) // Using charset directly

        val json = JSONObject(decodedString)
        return json.optString("email") // Return empty string if "email" is not found
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
