package com.sellara.valmevo.model.placeSelection;

import java.util.List;

/**
 * Carries either the places found or an error. Each constructor sets one of them and leaves the
 * other null.
 */
public class PlaceModelResponse {
    private List<PlacesModel> post;
    private Throwable error;

    public PlaceModelResponse(List<PlacesModel> post) {
        this.post = post;
        this.error = null;
    }

    public PlaceModelResponse(Throwable error) {
        this.error = error;
        this.post = null;
    }

    public List<PlacesModel> getPost() {
        return post;
    }

    public Throwable getError() {
        return error;
    }
}
