/*
 * Holds one entry of the featured-content list in plain public fields with a getter for each and
 * no other logic; any field missing from the response stays null.
 */
package com.dalvolor.music.data.source.remote.api.model;

/**
 * One entry of the featured-content list (GET /featured-content).
 */
public class BhoodFeatured {
    public String id;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
