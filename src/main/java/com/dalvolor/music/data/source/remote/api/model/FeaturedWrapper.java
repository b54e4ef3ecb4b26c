/*
 * Gson target for a reply whose "response" key holds a JSON array of BhoodFeatured items; a
 * missing key leaves the list null.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedWrapper {

    @SerializedName("response")
    public List<BhoodFeatured> mFeaturedList;

    public List<BhoodFeatured> getFeaturedList() {
        return mFeaturedList;
    }

    public void setFeaturedList(List<BhoodFeatured> featuredList) {
        this.mFeaturedList = featuredList;
    }
}
