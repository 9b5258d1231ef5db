/*
 * Exposes downloaded sound files through a ContentProvider whose only working paths are getType
 * and openFile, both handing the URI to NotificationSoundStore. query, insert, delete and update
 * do nothing and return null or 0.
 */
package com.sellara.valmevo.notification.custom.sound

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

/**
 * Serves the downloaded notification sounds (authority "<package>.notification-sounds") read-only,
 * so the notification system can play them. Only files NotificationSoundStore resolves are served.
 */
class NotificationSoundProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String? = uri.lastPathSegment?.let { NotificationSoundStore.mimeType(it) }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Any mode other than exactly "r", such as "rw" or "w", is refused.
        if (mode != "r") throw SecurityException("Sounds are read-only")
        // context is null only before the provider is attached, so this guards a call made too
        // early; resolveFile decides which file a URI maps to.
        val file = NotificationSoundStore.resolveFile(context ?: throw IllegalStateException("No context"), uri)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
