/*
 * Shared blog helpers: the default page size, a factory wiring the Retrofit source, response
 * unwrapping, date display and a reading-time estimate.
 */
@file:JvmName("BlogRepositoryKt")

package com.sellara.valmevo.blog

import com.sellara.valmevo.retrofitAPI.RetroApiClient
import java.io.IOException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.ranges.coerceAtLeast
import retrofit2.Response

const val BLOG_PAGE_SIZE = 25

fun defaultBlogRepository(): BlogRepository = BlogRepository(
    RetrofitBlogRemoteSource(RetroApiClient.createService(BlogApiService::class.java)),
)

/**
 * Non-2xx replies fail with the HTTP code appended; a 2xx reply with no body fails with the bare
 * message.
 */
internal fun <T : Any> Response<T>.requireBody(message: String): T {
    if (!isSuccessful) throw IOException("$message (HTTP ${code()})")
    return body() ?: throw IOException(message)
}

fun formatBlogDate(value: String?): String {
    val trimmed = value?.trim().orEmpty()
    if (trimmed.isEmpty()) return ""

    val formats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd",
    )

    // Patterns are tried strictly in order, and a match counts only if it consumed the whole
    // string. Text no pattern fits yields an empty string.
    formats.forEach { pattern ->
        val parser = SimpleDateFormat(pattern, Locale.US)
            .apply {
                isLenient = false
            }
        val position = ParsePosition(0)
        val parsed = parser.parse(trimmed, position)
        if (parsed != null && position.index == trimmed.length) {
            // Output uses the device locale.
            return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsed)
        }
    }

    return ""
}

fun estimateReadMinutes(detail: BlogDetail?): Int {
    val post = detail?.body?.post ?: return 0
    // Collects introduction, conclusion, subheadings and sub-paragraphs, skipping null entries.
    val textBlocks = buildList {
        addAll(post.introduction.orEmpty().filterNotNull())
        addAll(post.conclusion.orEmpty().filterNotNull())
        post.paragraphs.orEmpty().filterNotNull().forEach { paragraph ->
            paragraph.subHeading?.let(::add)
            paragraph.subPara.orEmpty().filterNotNull().forEach(::add)
        }
    }
    val words = textBlocks.sumOf { block ->
        stripHtml(block).split(Regex("\\s+")).count { it.isNotBlank() }
    }
    // Rounds up at 200 words per minute: 1 or 200 words give 1, and 201 give 2.
    return if (words == 0) 0 else ((words + 199) / 200).coerceAtLeast(1)
}
