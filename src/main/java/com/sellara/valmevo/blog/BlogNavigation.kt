/*
 * Gathers navigation for the blog screens: recognising blog links, and building or starting the
 * list and detail activity intents.
 */
package com.sellara.valmevo.blog

import android.content.Context
import android.content.Intent
import java.net.URI

object BlogNavigation {
    fun isBlogUrl(value: String): Boolean {
        // Any URI parse failure yields false. The host must match exactly, and the path must be
        // /blog or sit under /blog/, so /blogs is rejected.
        return runCatching {
            val uri = URI(value)
            uri.host in setOf("example-blog.example", "www.example-blog.example") &&
                (uri.path == "/blog" || uri.path?.startsWith("/blog/") == true)
        }.getOrDefault(false)
    }

    fun listIntent(context: Context): Intent {
        return Intent(context, BlogListActivity::class.java)
    }

    fun openList(context: Context) {
        context.startActivity(listIntent(context))
    }

    fun detailIntent(
        context: Context,
        blogId: Int,
        title: String? = null
    ): Intent {
        return Intent(context, BlogDetailActivity::class.java)
            .putExtra("blog_id", blogId)
            .putExtra("blog_title", title.orEmpty())
    }

    fun openDetail(
        context: Context,
        blogId: Int,
        title: String? = null
    ) {
        context.startActivity(detailIntent(context, blogId, title))
    }
}
