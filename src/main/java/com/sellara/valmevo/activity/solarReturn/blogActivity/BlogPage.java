/*
 * Reuses the blog list screen unchanged by extending BlogListActivity.
 */
package com.sellara.valmevo.activity.solarReturn.blogActivity;

import com.sellara.valmevo.blog.BlogListActivity;

public class BlogPage extends BlogListActivity {

}
