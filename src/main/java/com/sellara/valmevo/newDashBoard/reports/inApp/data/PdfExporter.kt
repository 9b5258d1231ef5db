package com.sellara.valmevo.newDashBoard.reports.inApp.data

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Save-to-Downloads and Share for an already-assembled PDF file.
 */
class PdfExporter(context: Context) {

    private val appContext = context.applicationContext

    /**
     * Saves [source] (a private cached file) into Downloads under [displayName]
     * and returns that saved name.
     *
     * - API 29+: MediaStore Downloads collection.
     * - Older API levels: the app's own Downloads directory
     *   (`context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)`), or the
     *   internal files directory when external storage is unavailable.
     *
     * Returns `null` (never throws) if any write step fails.
     */
    suspend fun saveToDownloads(source: File, displayName: String): String? = withContext(Dispatchers.IO) {
        // Any failure, including the IllegalStateException thrown by checkNotNull in
        // saveWithMediaStore, becomes a null result.
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveWithMediaStore(source, displayName)
            } else {
                saveToAppDownloads(source, displayName)
            }
            // Returns the requested name as passed in; nothing is read back from the written
            // entry.
            displayName
        }.getOrNull()
    }

    /**
     * Copies [source] into this app's cache under shared_images/ and returns a
     * FileProvider `content://` Uri suitable for an ACTION_SEND intent.
     */
    suspend fun shareUri(source: File, displayName: String): Uri = withContext(Dispatchers.IO) {
        val cacheDir = File(appContext.cacheDir, SHARE_DIR).apply { mkdirs() }
        // overwrite = true: sharing the same name again replaces the earlier copy.
        val shareFile = File(cacheDir, displayName).also { source.copyTo(it, overwrite = true) }
        FileProvider.getUriForFile(
            appContext,
            "${appContext.packageName}.fileprovider",
            shareFile,
        )
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    @Throws(FileNotFoundException::class)
    private fun saveWithMediaStore(source: File, displayName: String) {
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, displayName)
            put(MediaStore.Downloads.MIME_TYPE, PDF_MIME)
            // RELATIVE_PATH is only honoured from API 29, which is why this path is Q-only.
            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
        val resolver = appContext.contentResolver
        val uri = checkNotNull(resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)) {
            "Could not create download entry"
        }
        val out = checkNotNull(resolver.openOutputStream(uri)) {
            "Could not open download entry"
        }
        out.use { stream ->
            source.inputStream().use { input -> input.copyTo(stream) }
        }
    }

    private fun saveToAppDownloads(source: File, displayName: String) {
        // getExternalFilesDir returns null when external storage is unavailable; filesDir is the
        // fallback.
        val downloadsDir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: appContext.filesDir
        source.copyTo(File(downloadsDir, displayName), overwrite = true)
    }

    private companion object {
        const val PDF_MIME = "application/pdf"
        const val SHARE_DIR = "shared_images"
    }
}
