package com.sellara.valmevo.newDashBoard.reports.inApp.data

import android.content.Context
import com.sellara.valmevo.Application
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Caches a report PDF in the app's private `filesDir`.
 *
 * File names are deterministic per URL, so a URL that was already downloaded
 * is served from disk.
 */
class PdfReportRepository(context: Context) {

    private val reportsDir: File =
        File(context.applicationContext.filesDir, REPORTS_DIR).apply { mkdirs() }

    /**
     * Ensures the PDF for [url] is cached, downloading it if needed. Returns the
     * local file, or `null` on failure.
     */
    suspend fun ensureLocal(url: String): File? = withContext(Dispatchers.IO) {
        val target = cacheFileFor(url)
        // File.length() is 0 for a missing file, so both missing and empty files count as not
        // cached and are downloaded again.
        if (target.length() > 0) return@withContext target
        try {
            // The body is written to a ".part" sibling first, so the target name only appears once
            // the copy has finished.
            val temp = File(reportsDir, "${target.name}.part")
            client.newCall(Request.Builder().url(Application.backendUrl(url)).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return@withContext null
                body.byteStream().use { input ->
                    FileOutputStream(temp).use { output -> input.copyTo(output) }
                }
            }
            // If the rename fails, the caller gets null rather than the target.
            if (temp.renameTo(target)) target else null
        } catch (throwable: Throwable) {
            null
        }
    }

    fun discard(url: String) {
        cacheFileFor(url).delete()
    }

    /**
     * The same URL always maps to the same name, e.g. "r_" + url.hashCode() + ".pdf".
     */
    fun cacheFileFor(url: String): File =
        File(reportsDir, "r_${url.hashCode()}.pdf")

    private companion object {
        const val REPORTS_DIR = "reports"
        // One client is shared by all instances and is created on the first download.
        val client: OkHttpClient by lazy { OkHttpClient() }
    }
}
