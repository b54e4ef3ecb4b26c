/*
 * Holds one featured entry with its content: id, title, provider, description, creation time and
 * the parsed content as public fields, each with a plain getter, and no logic beyond reading them.
 */
package com.dalvolor.music.data.source.remote.api.model;

import java.util.Date;

/**
 * One featured entry with its content (GET /featured-content/{id}); the content is read by
 * {@link FeaturedContentDeserializer}.
 */
public class FeaturedAlbumDetail {
    public String id;
    public String title;
    public String provider;
    public String description;
    public Date createdAt;
    public FeaturedContentResponse content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProvider() {
        return provider;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public FeaturedContentResponse getContent() {
        return content;
    }
}
