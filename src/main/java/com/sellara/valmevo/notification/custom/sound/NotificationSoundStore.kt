/*
 * Keeps remote notification sounds as files in an app-private directory and hands them out as
 * content URIs under this package's own authority. getOrDownload hashes a key or the URL into a
 * 64-character hex id, returns a cached file with that id if present, and otherwise streams the
 * HTTPS response into a temporary file, then renames it to "<id>.<extension>". resolveFile
 * reverses buildUri, accepting only URIs of that shape, so a content provider can map requests
 * back to files. mimeType gives the type to report for a stored file name.
 */
package com.sellara.valmevo.notification.custom.sound

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads, validates, and exposes app-private notification sounds as Android URI resources. */
object NotificationSoundStore {
    private const val DIRECTORY_NAME = "notification_sounds"
    private const val MAX_SOUND_BYTES = 2L * 1024L * 1024L
    private val SUPPORTED_EXTENSIONS = setOf("mp3", "ogg", "wav", "m4a")
    private val FILE_NAME_PATTERN = Regex("^[a-f0-9]{64}\\.(mp3|ogg|wav|m4a)$")

    data class SoundAsset(val id: String, val file: File, val uri: Uri)

    fun getOrDownload(
        context: Context,
        client: OkHttpClient,
        soundUrl: String,
        soundKey: String?,
    ): SoundAsset {
        requireHttpsUrl(soundUrl)
        // A blank or whitespace-only key falls back to the URL. For example, soundKey "  " trims
        // to empty, so the URL is hashed instead. The hex id is what lets FILE_NAME_PATTERN
        // validate names later.
        val id = sha256((soundKey?.trim()?.takeIf(String::isNotEmpty) ?: soundUrl))
        val directory = soundDirectory(context)
        // A cache hit of any supported extension returns without touching the network.
        findCachedFile(directory, id)?.let { return SoundAsset(id, it, buildUri(context, it.name)) }

        val request = Request.Builder().url(soundUrl).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Sound download failed with HTTP ${response.code}")
            val body = response.body ?: throw IOException("Sound response had no body")
            // contentLength() is -1 when the size is unknown, so this passes; the byte counter in
            // the copy loop still enforces the cap.
            if (body.contentLength() > MAX_SOUND_BYTES) throw IOException("Sound exceeds the 2 MB limit")
            // Parameters are stripped, so "audio/mpeg; charset=x" becomes "audio/mpeg".
            val extension = resolveExtension(body.contentType()?.toString()?.substringBefore(';'), request.url.encodedPath)
                ?: throw IOException("Unsupported sound format")
            val target = File(directory, "$id.$extension")
            // The ".download" suffix keeps a partial file invisible to findCachedFile.
            val temporary = File(directory, "$id.download")
            try {
                temporary.outputStream().use { output ->
                    var written = 0L
                    body.byteStream().use { input ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            written += read
                            // The limit is 2,097,152 bytes; the check runs before writing, so no
                            // oversized chunk reaches disk.
                            if (written > MAX_SOUND_BYTES) throw IOException("Sound exceeds the 2 MB limit")
                            output.write(buffer, 0, read)
                        }
                    }
                    // Flushes data to storage before the rename makes the file visible under its
                    // final name.
                    output.fd.sync()
                }
                if (temporary.length() == 0L) throw IOException("Downloaded sound was empty")
                // An existing target is removed first, since renameTo may fail when the
                // destination exists.
                if (target.exists() && !target.delete()) throw IOException("Could not replace cached sound")
                if (!temporary.renameTo(target)) throw IOException("Could not cache downloaded sound")
            } finally {
                // Removes a partial or rejected download. After a successful rename the temporary
                // file no longer exists, so this does nothing.
                if (temporary.exists()) temporary.delete()
            }
            return SoundAsset(id, target, buildUri(context, target.name))
        }
    }

    /** Resolves only this app's opaque, generated sound URI to a discrete file. */
    fun resolveFile(context: Context, uri: Uri): File {
        // Only URIs shaped like buildUri output are accepted.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT || uri.authority != authority(context)) {
            throw IllegalArgumentException("Unsupported sound URI")
        }
        val fileName = uri.lastPathSegment ?: throw IllegalArgumentException("Missing sound file")
        if (!FILE_NAME_PATTERN.matches(fileName)) throw IllegalArgumentException("Invalid sound file")
        val directory = soundDirectory(context)
        val file = File(directory, fileName)
        // Canonical paths confirm the file sits directly in the sound directory, even if a link
        // points elsewhere.
        if (file.canonicalFile.parentFile != directory.canonicalFile) {
            throw IllegalArgumentException("Sound path escaped its directory")
        }
        return file
    }

    /**
     * Unknown or missing extensions map to the generic binary type.
     */
    fun mimeType(fileName: String): String = when (fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
        "mp3" -> "audio/mpeg"
        "ogg" -> "audio/ogg"
        "wav" -> "audio/wav"
        "m4a" -> "audio/mp4"
        else -> "application/octet-stream"
    }

    /**
     * noBackupFilesDir is excluded from Android's automatic backups.
     */
    private fun soundDirectory(context: Context): File = File(context.noBackupFilesDir, DIRECTORY_NAME).apply {
        if (!exists() && !mkdirs()) throw IOException("Could not create sound cache")
    }

    /**
     * listFiles() returns null if the directory cannot be read, which is treated as a cache miss.
     */
    private fun findCachedFile(directory: File, id: String): File? = directory.listFiles()
        ?.firstOrNull { file -> file.isFile && file.name.startsWith("$id.") && file.extension != "download" && file.length() > 0L }

    private fun buildUri(context: Context, fileName: String): Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority(authority(context))
        .appendPath(fileName)
        .build()

    private fun authority(context: Context): String = "${context.packageName}.notification-sounds"

    private fun requireHttpsUrl(soundUrl: String) {
        val uri = Uri.parse(soundUrl)
        if (!uri.scheme.equals("https", ignoreCase = true) || uri.host.isNullOrBlank()) {
            throw IllegalArgumentException("sound_url must be a valid HTTPS URL")
        }
    }

    private fun resolveExtension(contentType: String?, path: String): String? = when (contentType?.lowercase(Locale.ROOT)) {
        "audio/mpeg", "audio/mp3" -> "mp3"
        "application/ogg", "audio/ogg" -> "ogg"
        "audio/wav", "audio/x-wav", "audio/wave" -> "wav"
        "audio/mp4", "audio/x-m4a" -> "m4a"
        // Only a missing or generic content type falls back to the path extension; any other
        // unrecognised type is rejected even if the path ends in ".mp3".
        null, "application/octet-stream" -> extensionFromPath(path)
        else -> null
    }

    private fun extensionFromPath(path: String): String? = path.substringAfterLast('.', "")
        .lowercase(Locale.ROOT)
        .takeIf(SUPPORTED_EXTENSIONS::contains)

    private fun sha256(value: String): String = MessageDigest.getInstance("SHA-256")
        .digest(value.toByteArray(Charsets.UTF_8))
        .joinToString(separator = "") { "%02x".format(it.toInt() and 0xff) }
}
