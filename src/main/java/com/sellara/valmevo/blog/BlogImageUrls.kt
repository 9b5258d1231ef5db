package com.sellara.valmevo.blog

/**
 * Turns the image reference of a blog (an absolute URL, or a path on the blog image host) into the
 * URL to load; null when there is nothing to load.
 */
object BlogImageUrls {
    private const val IMAGE_HOST = "https://cdn.example/"

    fun resolve(reference: String?): String? {
        val value = reference?.trim().orEmpty()
        if (value.isEmpty() || value.equals("null", ignoreCase = true)) return null
        if (value.startsWith("http://") || value.startsWith("https://")) return value
        if (value.startsWith("//")) return "https:$value"
        return IMAGE_HOST + value.removePrefix("/")
    }
}
