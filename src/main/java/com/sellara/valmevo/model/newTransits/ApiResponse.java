/*
 * Holds the outcome of a request for TropicalItem lists: either the posts or an error. Each
 * constructor sets the other field to null, so callers tell success from failure by which one is
 * non-null.
 */
package com.sellara.valmevo.model.newTransits;

import java.util.List;

public class ApiResponse {
    public List<TropicalItem> posts;
    private Throwable error;

    public ApiResponse(List<TropicalItem> posts) {
        this.posts = posts;
        this.error = null;
    }

    public ApiResponse(Throwable error) {
        this.error = error;
        this.posts = null;
    }

    public List<TropicalItem> getPosts() {
        return posts;
    }

    public void setPosts(List<TropicalItem> posts) {
        this.posts = posts;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
