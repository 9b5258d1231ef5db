package com.sellara.valmevo.community.services

import com.sellara.valmevo.community.data.generateMockAstroContext
import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.TransitDisplay
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val PROXY_BASE_URL = "http://localhost:8787"
/**
 * 30 * 60 * 1000 = 1,800,000 ms.
 */
private const val CACHE_TTL_MS = 30L * 60 * 1000 // 30 minutes

/**
 * One cache slot shared by every caller; each new entry replaces the previous one.
 */
private var cachedData: CachedAstroData? = null

/**
 * Check if cached data is still valid (within 30 minutes)
 */
private fun isCacheValid(): Boolean {
    val cached = cachedData ?: return false
    // Strict less-than: an entry exactly 1,800,000 ms old counts as expired.
    return (System.currentTimeMillis() - cached.cachedAt) < CACHE_TTL_MS
}

/**
 * Prepares a request to the proxy chart endpoint.
 * No chart is read from the response, so this always returns null.
 */
private suspend fun fetchBirthChart(birthDetails: BirthDetailsInput): Big3? = withContext(Dispatchers.IO) {
    try {
        val url = URL("$PROXY_BASE_URL/chart")
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "POST"
            setRequestProperty("Content-Type", "application/json")
            doOutput = true
        }
        connection.disconnect()
    } catch (e: Exception) {
        // Errors are ignored; the caller falls back to mock data
    }
    null
}

/**
 * Prepares a request to the proxy personalized transits endpoint.
 * No transits are read from the response, so this always returns null.
 */
private suspend fun fetchPersonalizedTransits(birthDetails: BirthDetailsInput): Pair<String, TransitDisplay>? = withContext(Dispatchers.IO) {
    try {
        val url = URL("$PROXY_BASE_URL/transits/personalized")
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "POST"
            setRequestProperty("Content-Type", "application/json")
            doOutput = true
        }
        connection.disconnect()
    } catch (e: Exception) {
        // Errors are ignored; the caller falls back to mock data
    }
    null
}

/**
 * Get the user's astrological context
 *
 * Tries API first, falls back to mock data
 */
suspend fun getUserAstroContext(
    birthDetails: BirthDetailsInput? = null,
    forceRefresh: Boolean = false
): AstroContextResult {
    // Return cached data if valid
    if (!forceRefresh && isCacheValid()) {
        // isCacheValid returns true only for a non-null entry, so this holds a value.
        val cached = cachedData!!
        // Cache hits report source "api", the same as a fresh fetch.
        return AstroContextResult(
            big3 = cached.big3,
            transitKey = cached.transitKey,
            transitDisplay = cached.transitDisplay,
            source = "api"
        )
    }

    // Try to fetch from API
    if (birthDetails != null) {
        // The two fetches run one after the other. Without birth details, an absent or expired
        // cache goes straight to mock data.
        val big3 = fetchBirthChart(birthDetails)
        val transitResult = fetchPersonalizedTransits(birthDetails)

        // Both parts must be present; if either is null, the other is discarded and the cache is
        // left unchanged.
        if (big3 != null && transitResult != null) {
            // Cache the data
            cachedData = CachedAstroData(
                big3 = big3,
                transitKey = transitResult.first,
                transitDisplay = transitResult.second,
                cachedAt = System.currentTimeMillis()
            )

            return AstroContextResult(
                big3 = big3,
                transitKey = transitResult.first,
                transitDisplay = transitResult.second,
                source = "api"
            )
        }
    }

    // Fall back to mock data
    val mockContext = generateMockAstroContext()
    // Mock results are never cached, so the next call tries the fetch again.
    return AstroContextResult(
        big3 = mockContext.big3,
        transitKey = mockContext.transitKey,
        transitDisplay = mockContext.transitDisplay,
        source = "mock"
    )
}

/**
 * Synchronous version that always returns mock data
 */
fun getMockAstroContext(): AstroContextResult {
    val mockContext = generateMockAstroContext()
    return AstroContextResult(
        big3 = mockContext.big3,
        transitKey = mockContext.transitKey,
        transitDisplay = mockContext.transitDisplay,
        source = "mock"
    )
}

/**
 * Clear cached data
 */
fun clearAstroCache() {
    // The next getUserAstroContext call skips the cache and fetches or falls back to mock.
    cachedData = null
}

/**
 * Check if real data is available (not using mock)
 */
fun hasAstroData(): Boolean {
    // This only checks presence, so an expired entry still counts as available.
    return cachedData != null
}
