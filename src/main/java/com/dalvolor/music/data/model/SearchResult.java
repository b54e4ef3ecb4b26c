/*
 * Carries the songs, albums and artists found by one search as three public lists.
 */
package com.dalvolor.music.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs, albums and artists that one search found.
 */
public class SearchResult {

    public List<Song> songs;
    public List<Album> albums;
    public List<Artist> artists;

    /**
     * Starts with three separate empty mutable lists, so a result can be filled by adding to them
     * without null checks.
     */
    public SearchResult() {
        this(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    public SearchResult(List<Song> songs, List<Album> albums, List<Artist> artists) {
        this.songs = songs;
        this.albums = albums;
        this.artists = artists;
    }
}
