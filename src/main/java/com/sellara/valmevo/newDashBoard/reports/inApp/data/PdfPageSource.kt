package com.sellara.valmevo.newDashBoard.reports.inApp.data

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.LruCache
import java.io.Closeable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Renders PDF pages on demand with [PdfRenderer], keeping the most recently
 * rendered pages and thumbnails in byte-bounded LRU caches.
 */
class PdfPageSource @Throws(IOException::class) constructor(file: File) : Closeable {

    /**
     * Whether [close] has run. Guards [render] against using the renderer once
     * it has been torn down.
     */
    @Volatile
    private var closed = false

    private val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    private val renderer = PdfRenderer(descriptor)

    /** Lock for page open/render on the shared [PdfRenderer]. */
    private val mutex = Mutex()

    /**
     * Per-entry size is in **bytes** (override [LruCache.sizeOf]), so the
     * capacity is in bytes too: a fixed fraction of `maxMemory()`, so it scales
     * with the available heap.
     */
    private val pageCache = BitmapCache(Runtime.getRuntime().maxMemory() / PAGE_CACHE_DIVISOR)
    private val thumbnailCache = BitmapCache(Runtime.getRuntime().maxMemory() / THUMB_CACHE_DIVISOR)

    val pageCount: Int = renderer.pageCount

    /** Width / height of the first page. */
    val aspectRatio: Float = renderer.openPage(0).use { page ->
        page.width.toFloat() / page.height
    }

    /** Render page [index] at [PAGE_WIDTH_PX] wide. */
    suspend fun page(index: Int): Bitmap? = render(index, pageCache, PAGE_WIDTH_PX)

    /** Render page [index] at a grid-thumbnail width (memory-light). */
    suspend fun thumbnail(index: Int): Bitmap? = render(index, thumbnailCache, THUMBNAIL_WIDTH_PX)

    /**
     * Shared render path. Cache hits return immediately; misses are drawn off
     * the main thread and stored in [cache]. Returns `null` if the source is
     * closed, [index] is out of range, or rendering fails.
     */
    private suspend fun render(index: Int, cache: BitmapCache, targetWidth: Int): Bitmap? {
        cache.get(index)?.let { return it }
        // PdfRenderer is not safe for concurrent use of a single document;
        // serialize page-open/render behind a mutex. Re-check the cache inside
        // the lock so a bitmap rendered by a sibling job while we waited is
        // served instead of being re-drawn.
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                cache.get(index)?.let { return@withLock it }
                // close() may have torn the renderer down while we waited for the lock.
                if (closed || index < 0 || index >= pageCount) return@withLock null
                runCatching {
                    renderer.openPage(index).use { page ->
                        val bmp = Bitmap.createBitmap(
                            targetWidth,
                            (targetWidth.toFloat() * page.height / page.width).toInt(),
                            Bitmap.Config.ARGB_8888,
                        )
                        // A new ARGB_8888 bitmap is fully transparent; filling it white first
                        // gives the page an opaque background wherever nothing is drawn.
                        bmp.eraseColor(Color.WHITE)
                        page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        cache.put(index, bmp)
                        bmp
                    }
                }.getOrNull()
            }
        }
    }

    override fun close() {
        // Set first so that a render still waiting for the mutex returns null instead of using the
        // closed renderer.
        closed = true
        runBlocking {
            mutex.withLock {
                runCatching { renderer.close() }
                runCatching { descriptor.close() }
            }
        }
        // Eviction only drops the cache's references; bitmaps already handed out are not recycled
        // here.
        pageCache.evictAll()
        thumbnailCache.evictAll()
    }

    /**
     * LRU bounded by **bytes** (not entry count): the capacity passed in is a
     * byte budget and [sizeOf] reports each bitmap's byte count.
     */
    private class BitmapCache(maxBytes: Long) : LruCache<Int, Bitmap>(maxBytes.toInt()) {
        /**
         * At 4 bytes per pixel, a 1400x1811 page costs 10,141,600 bytes and a 260x336 thumbnail
         * costs 349,440 bytes.
         */
        override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount
    }

    private companion object {
        /** Width (px) a full-size page is rendered at — used by [page]. */
        const val PAGE_WIDTH_PX = 1400

        const val THUMBNAIL_WIDTH_PX = 260

        /**
         * With a 256 MB heap, the page budget is about 44.7 MB (four full pages) and the thumbnail
         * budget is about 11.2 MB (32 thumbnails).
         */
        const val PAGE_CACHE_DIVISOR = 6
        const val THUMB_CACHE_DIVISOR = 24
    }
}
